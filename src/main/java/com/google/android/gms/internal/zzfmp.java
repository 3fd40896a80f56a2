/*
 * Holds a message with one integer and two string fields, and writes it to and reads it from a
 * tagged binary format. The size method and the writer skip a field that is at its default (0 or
 * an empty string), so the two stay in step. Decoding acts on each tag it reads and passes any
 * other tag to the base class. Copies go through the base-class clone. Equality and hashing cover
 * the three fields plus the inherited zzax, which counts as absent when it is null or when its
 * zzb() returns true.
 */
package com.google.android.gms.internal;

import java.io.IOException;

public final class zzfmp extends zzflm implements Cloneable {
    private String zzb;
    private String zzc;
    private int zza;

    /**
     * These defaults are exactly what the size and write methods skip, so a fresh instance encodes
     * only its base-class part.
     */
    public zzfmp() {
        this.zza = 0;
        this.zzb = "";
        this.zzc = "";
        this.zzax = null;
        this.zzay = -1;
    }

    /**
     * The field checks here mirror the writer below; a field counted here but not written, or the
     * reverse, would make the computed size disagree with the bytes actually written.
     */
    @Override
    protected final int zza() {
        // 基类部分的序列化大小
        int n = super.zza();

        // 字段 1：整数
        if (this.zza != 0) {
            // 标签与值所占字节数
            n += zzflk.zzb(1, this.zza);
        }

        // 字段 2：字符串
        if (zzb != null && !zzb.equals("")) {
            // 标签与长度前缀字符串所占字节数
            n += zzflk.zzb(2, zzb);
        }

        // 字段 3：字符串
        if (zzc != null && !zzc.equals("")) {
            // 标签与长度前缀字符串所占字节数
            n += zzflk.zzb(3, zzc);
        }

        // 返回大小
        return n;
    }

    /**
     * Returns this both at tag 0 and when the base class rejects a tag; a later value for the same
     * field overwrites an earlier one.
     */
    @Override
    public final zzfls zza(zzflj inputByteBuffer) throws IOException {
        while(true) {
            int tag = inputByteBuffer.zza();
            // 标签为 0 时结束读取
            if (tag == 0) {
                return this;
            }

            // 按标签读取对应字段，其余标签交给基类处理
            if (tag == 8) {
                // Tags are field number times 8 plus wire type: 8 is field 1 as a varint, and 18
                // and 26 are fields 2 and 3 as length-delimited strings.
                this.zza = inputByteBuffer.zzc();
            } else if (tag == 18) {
                this.zzb = inputByteBuffer.zze();
            } else if (tag == 26) {
                this.zzc = inputByteBuffer.zze();
            } else if (!super.zza(inputByteBuffer, tag)) {
                // The base class returned false for this tag, so decoding stops here without an
                // error.
                return this;
            }
        }
    }

    /**
     * Fields go out in number order 1, 2, 3 before the base-class part, under the same default
     * checks as the size method.
     */
    @Override
    public final void zza(zzflk outputByteBuffer) throws IOException {
        // 字段 1：整数
        if (zza != 0) {
            outputByteBuffer.zza(1, zza);
        }

        // 字段 2：字符串
        if (zzb != null && !zzb.equals("")) {
            outputByteBuffer.zza(2, zzb);
        }

        // 字段 3：字符串
        if (zzc != null && !zzc.equals("")) {
            outputByteBuffer.zza(3, zzc);
        }

        // 基类部分写入缓冲区
        super.zza(outputByteBuffer);
    }


    /////////////// 私有方法
    /**
     * 通过基类的克隆复制当前对象
     * @return 克隆的对象
     */
    private zzfmp zzb() {
        try {
            // The explicit super call reaches the base-class copy; calling this class's zzc()
            // would loop back through clone() and this method forever.
            return (zzfmp) super.zzc();
        } catch (CloneNotSupportedException error) {
            // The class implements Cloneable, so this failure is treated as impossible and
            // rethrown unchecked.
            throw new AssertionError(error);
        }
    }

    //////////////// 重写方法们
    @Override
    public Object clone() throws CloneNotSupportedException {
        return zzb();
    }

    /**
     * zzc and zzd both route through clone(), so they return the same kind of copy.
     */
    @Override
    public final zzflm zzc() throws CloneNotSupportedException {
        return (zzfmp) clone();
    }

    @Override
    public final zzfls zzd() throws CloneNotSupportedException {
        return (zzfmp) clone();
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof zzfmp)) {
            return false;
        } else {
            zzfmp tnv = (zzfmp) o;
            if (this.zza != tnv.zza) {
                return false;
            }

            if (this.zzb == null) {
                if (tnv.zzb != null) {
                    return false;
                }
            } else if (!this.zzb.equals(tnv.zzb)) {
                return false;
            }

            if (this.zzc == null) {
                if (tnv.zzc != null) {
                    return false;
                }
            } else if (!this.zzc.equals(tnv.zzc)) {
                return false;
            }

            // An empty zzax (its zzb() is true) and a null one count as the same, so two messages
            // differing only in that way are equal.
            if (this.zzax != null && !this.zzax.zzb()) {
                return this.zzax.equals(tnv.zzax);
            } else {
                return tnv.zzax == null || tnv.zzax.zzb();
            }
        }
    }

    // 按类名、各字段及非空的 zzax 组合散列值
    public int hashCode() {
        int hash = 17;
        // Mixing in the class name gives different message classes with the same field values
        // different hash inputs.
        hash = hash * 31 + getClass().getName().hashCode();
        hash = hash * 31 + this.zza;
        hash = hash * 31 + (this.zzb == null ? 0 : this.zzb.hashCode());
        hash = hash * 31 + (this.zzc == null ? 0 : this.zzc.hashCode());
        // zzax contributes 0 exactly when equals treats it as absent, which keeps hashCode
        // consistent with equals.
        hash = hash * 31 + ((this.zzax == null || this.zzax.zzb()) ? 0 : this.zzax.hashCode());
        return hash;
    }
}
