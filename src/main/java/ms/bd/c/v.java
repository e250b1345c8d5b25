/*
 * Reads fields of a 64-bit ELF header through reader w into inherited fields a to f (byte order,
 * program and section header offsets and entry sizes), then passes the same reader and this header
 * to the objects its three factory overloads build.
 */
package ms.bd.c;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public
class v extends t.b_2 {
    private final w g;

    public
    v(boolean big_endian, w reader) throws IOException {
        this.a = big_endian;
        this.g = reader;

        // The byte order is set once on the reused 8-byte buffer before any read, so every field
        // decodes in the file's endianness.
        ByteBuffer buf = ByteBuffer.allocate(8);
        buf.order(big_endian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // read: e_type
        reader.b(buf, 16L, 2);
        buf.getShort();

        // read: e_phoff
        reader.b(buf, 32L, 8);
        this.b = buf.getLong();

        // read: e_shoff
        reader.b(buf, 40L, 8);
        this.c = buf.getLong();

        // read: e_phentsize
        reader.b(buf, 54L, 2);
        // Masking with 0xffff reads the 16-bit field as unsigned, so 0xFFFF becomes 65535 instead
        // of -1.
        this.d = buf.getShort() & 0xffff;

        // read: e_phnum
        reader.b(buf, 56L, 2);
        this.e = buf.getShort() & 0xffff;

        // read: e_shentsize
        reader.b(buf, 58L, 2);
        this.f = buf.getShort() & 0xffff;

        // read: e_shnum
        reader.b(buf, 60L, 2);
        buf.getShort();

        // read: e_shstrndx
        reader.b(buf, 62L, 2);
        buf.getShort();
    }

    @Override
    public
    t.a a(long off, int size)
        throws IOException {
        return new s(g, this, off, size);
    }

    @Override
    public
    t.c_2 a(long off)
        throws IOException {
        return new y(g, this, off);
    }

    @Override
    public
    t.d_2 a(int i)
        throws IOException {
        return new a0(g, this, i);
    }
}
