/*
 * Holds a message with a byte string, a string, a repeated list of byte strings and a boolean, and
 * writes, sizes and reads it in a tagged binary format, skipping defaults. The size method must
 * count exactly what the writer emits, including one tag for each non-null list element. Decoding
 * appends each run of list elements to the list already present, so decoding twice into one
 * instance accumulates elements. Copies get their own outer list array. Equality and hashing cover
 * all four fields plus zzax, which counts as absent when it is null or when its zzb() is true.
 */
package com.google.android.gms.internal;

import java.io.IOException;
import java.util.Arrays;

public final class zzfmq extends zzflm implements Cloneable {
    private byte[] zza;
    private String zzb;
    private byte[][] zzc;
    private boolean zzd;

    public zzfmq() {
        // Field 1 is compared to this default by content, so a decoded array equal to zzflv.zzh is
        // skipped on write just like the initial value.
        this.zza = zzflv.zzh;
        this.zzb = "";
        this.zzc = zzflv.zzg;
        this.zzd = false;
        this.zzax = null;
        this.zzay = -1;
    }

    /**
     * Fields are written in number order 1, 2, 3, 4, which is not declaration order; the size
     * method must keep matching these checks.
     */
    @Override
    public final void zza(zzflk outputBuffer) throws IOException {
        // 字段 1：字节串
        if (!Arrays.equals(this.zza, zzflv.zzh)) {
            outputBuffer.zza(1, this.zza);
        }

        // 字段 2：可重复的字节串，跳过空元素
        if (this.zzc != null && this.zzc.length > 0) {
            // Null elements are left out, so a list of three with one null writes two entries, and
            // the size method counts only two tags.
            for(int i = 0; i < this.zzc.length; ++i) {
                byte[] element = this.zzc[i];
                if (element != null) {
                    outputBuffer.zza(2, element);
                }
            }
        }

        // 字段 3：布尔值，仅为 true 时写入
        if (this.zzd) {
            outputBuffer.zza(3, this.zzd);
        }

        // 字段 4：字符串
        if (this.zzb != null && !this.zzb.equals("")) {
            outputBuffer.zza(4, this.zzb);
        }

        // 基类部分写入缓冲区
        super.zza(outputBuffer);
    }

    @Override
    protected final int zza() {
        int size = super.zza();

        // 字段 1：字节串
        if (!Arrays.equals(this.zza, zzflv.zzh)) {
            // 标签与长度前缀数据所占字节数
            size += zzflk.zzb(1, this.zza);
        }

        // 字段 2：可重复的字节串
        if (this.zzc != null && this.zzc.length > 0) {
            int itemSize = 0;
            // 非空元素个数
            int count = 0;
            for(int i = 0; i < this.zzc.length; ++i) {
                byte[] element = this.zzc[i];
                if (element != null) {
                    ++count;
                    // 单个元素（含长度前缀）所占字节数
                    itemSize += zzflk.zzb(element);
                }
            }

            // Tag 18 is below 128, so it fits in one varint byte, which is why each element adds
            // exactly one byte below; for example two non-null 3-byte elements give 2*(1+3) here
            // plus 2, a total of 10.
            size += itemSize;

            // 每个非空元素另加 1 字节标签
            size += count * 1;
        }

        // 字段 3：布尔值
        if (this.zzd) {
            // 标签字节数加 1 字节的值
            size += zzflk.zzb(3) + 1;
        }

        // 字段 4：字符串
        if (this.zzb != null && !this.zzb.equals("")) {
            // 标签与长度前缀字符串所占字节数
            size += zzflk.zzb(4, this.zzb);
        }

        return size;
    }

    /**
     * Tags 10, 18 and 34 are fields 1, 2 and 4 as length-delimited values (number*8+2), and 24 is
     * field 3 as a varint (3*8+0).
     */
    @Override
    public final zzfls zza(zzflj inputByteBuffer) throws IOException {
        while(true) {
            int tag = inputByteBuffer.zza();
            switch(tag) {
                // 标签为 0 时结束读取
                case 0:
                    return this;
                default:
                    // Unrecognised tags go to the base class, and a false result from it ends
                    // decoding.
                    if (!super.zza(inputByteBuffer, tag)) {
                        return this;
                    }
                    break;

                // 字段 1：字节串
                case 10:
                    this.zza = inputByteBuffer.zzf();
                    break;

                // 字段 3：布尔值
                case 24:
                    this.zzd = inputByteBuffer.zzd();
                    break;

                // 字段 2：把连续出现的元素追加到现有数组之后
                case 18:
                    // The tag of the first element in this run was already read at the top of the
                    // loop, so the stream now sits at that element's data.
                    int repeatedFieldArrayLength = zzflv.zza(inputByteBuffer, 18);

                    // 现有数组长度，未初始化时为 0
                    int arrayCursor = zzc == null ? 0 : this.zzc.length;
                    // For example, with 2 existing elements and a run of 3, the new array has
                    // length 5; the loop fills indices 2 and 3 and the line after it fills index
                    // 4.
                    byte[][] tempChunks = new byte[repeatedFieldArrayLength + arrayCursor][];
                    if (arrayCursor != 0) {
                        // 复制已有元素
                        System.arraycopy(this.zzc, 0, tempChunks, 0, arrayCursor);
                    }

                    // Each element except the last is followed by reading the next element's tag;
                    // the last is read without taking a tag, so the outer loop's next read gets
                    // the following field's tag.
                    while(arrayCursor < tempChunks.length - 1) {
                        // 读取一个元素放入数组
                        tempChunks[arrayCursor] = inputByteBuffer.zzf();
                        // 读取下一个标签
                        inputByteBuffer.zza();
                        ++arrayCursor;
                    }

                    tempChunks[arrayCursor] = inputByteBuffer.zzf();
                    this.zzc = tempChunks;
                    break;

                // 字段 4：字符串
                case 34:
                    // No break follows, but this is the last case in the switch, so control leaves
                    // it normally.
                    this.zzb = inputByteBuffer.zze();
            }
        }
    }

    /////////////// 私有方法
    /**
     * 通过基类的克隆复制当前对象，并另行复制字段 2 的数组
     * @return 克隆的对象
     */
    private zzfmq zzb() {
        zzfmq copy;
        try {
            // The explicit super call reaches the base-class copy; the zzc() override would route
            // back here through clone() without end.
            copy = (zzfmq) super.zzc();
        } catch (CloneNotSupportedException error) {
            throw new AssertionError(error);
        }

        // A separate outer array lets slots in the copy's list be reassigned without touching this
        // object's list.
        if (this.zzc != null && this.zzc.length > 0) {
            // 复制外层数组，元素仍共享
            copy.zzc = (byte[][]) this.zzc.clone();
        }

        return copy;
    }

    //////////////// 重写方法们
    @Override
    public Object clone() throws CloneNotSupportedException {
        return zzb();
    }

    @Override
    public final zzfls zzd() throws CloneNotSupportedException {
        return (zzfmq) clone();
    }

    @Override
    public final zzflm zzc() throws CloneNotSupportedException {
        return (zzfmq) clone();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof zzfmq)) {
            return false;
        } else {
            zzfmq msg = (zzfmq) o;

            // Field 1 is compared by content, not by array identity.
            if (!Arrays.equals(this.zza, msg.zza)) {
                return false;
            }

            if (this.zzb == null) {
                if (msg.zzb != null) {
                    return false;
                }
            } else if (!this.zzb.equals(msg.zzb)) {
                return false;
            }

            if (!zzflq.zza(this.zzc, msg.zzc)) {
                return false;
            } else if (this.zzd != msg.zzd) {
                return false;
            } else {
                // An empty zzax (its zzb() is true) and a null one count as the same.
                if (this.zzax != null && !this.zzax.zzb()) {
                    return this.zzax.equals(msg.zzax);
                } else {
                    return msg.zzax == null || msg.zzax.zzb();
                }
            }
        }
    }

    // 按类名、各字段及非空的 zzax 组合散列值
    public int hashCode() {
        int result = 17;
        result = 31 * result +  getClass().getName().hashCode();
        result = 31 * result + Arrays.hashCode(this.zza);
        result = 31 * result + (this.zzb == null ? 0 : this.zzb.hashCode());
        result = 31 * result + zzflq.zza(this.zzc);
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = 31 * result + (this.zzd ? 1231 : 1237);
        // zzax adds 0 exactly when equals treats it as absent, which keeps hashCode consistent
        // with equals.
        return 31 * result + ((this.zzax == null || this.zzax.zzb()) ? 0 : this.zzax.hashCode());
    }
}
