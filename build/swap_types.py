#!/usr/bin/env python3
"""Debian's aapt (v1) must make attr the package's first resource type (0x01), but the code names
resources by number with anim at 0x01 and attr at 0x04. The build packs with the two type bytes
swapped in public ids (--to-aapt DIR: the res copy's public entries), then swaps them back in the
packed resources (resources.arsc and every compiled XML of the package) and in the R sources.
Usage: swap_types.py --to-aapt RES_DIR | --from-aapt APK R_SOURCES_DIR"""
import os, re, struct, sys, zipfile

A, B = 0x01, 0x04  # anim's and attr's type bytes in the code


def swap_id(v):
    if v >> 24 == 0x7f and (v >> 16) & 0xff in (A, B):
        return (v & 0xff00ffff) | ((B if (v >> 16) & 0xff == A else A) << 16)
    return v


def fix_u32(buf, off):
    v, = struct.unpack_from('<I', buf, off)
    struct.pack_into('<I', buf, off, swap_id(v))


def fix_value(buf, off):  # Res_value: size u16, res0 u8, dataType u8, data u32
    if buf[off + 3] in (0x01, 0x02, 0x07, 0x08):
        fix_u32(buf, off + 4)


def fix_arsc(buf):
    pos = struct.unpack_from('<H', buf, 2)[0]
    while pos < len(buf):
        ctype, hsize, size = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0200:
            fix_package(buf, pos, hsize, size)
        pos += size


def fix_package(buf, start, hsize, size):
    pid, = struct.unpack_from('<I', buf, start + 8)
    type_strings, = struct.unpack_from('<I', buf, start + 8 + 4 + 256)
    if pid == 0x7f:  # the type names' order gives the type ids: swap the two names' offsets
        pool = start + type_strings
        offs = pool + struct.unpack_from('<H', buf, pool + 2)[0]
        a, b = offs + 4 * (A - 1), offs + 4 * (B - 1)
        va, vb = struct.unpack_from('<I', buf, a)[0], struct.unpack_from('<I', buf, b)[0]
        struct.pack_into('<I', buf, a, vb)
        struct.pack_into('<I', buf, b, va)
    pos = start + hsize
    while pos < start + size:
        ctype, chsize, csize = struct.unpack_from('<HHI', buf, pos)
        if ctype in (0x0201, 0x0202) and pid == 0x7f and buf[pos + 8] in (A, B):
            buf[pos + 8] = B if buf[pos + 8] == A else A
        if ctype == 0x0201:
            fix_type(buf, pos, chsize)
        pos += csize


def fix_type(buf, pos, hsize):
    flags = buf[pos + 9]
    count, entries = struct.unpack_from('<II', buf, pos + 12)
    for i in range(count):
        if flags & 0x01:  # sparse: u16 index, u16 offset/4
            o = struct.unpack_from('<H', buf, pos + hsize + 4 * i + 2)[0] * 4
        else:
            o = struct.unpack_from('<I', buf, pos + hsize + 4 * i)[0]
            if o == 0xFFFFFFFF:
                continue
        e = pos + entries + o
        esize, eflags = struct.unpack_from('<HH', buf, e)
        if eflags & 0x0001:
            fix_u32(buf, e + 8)  # parent
            n, = struct.unpack_from('<I', buf, e + 12)
            m = e + esize
            for _ in range(n):
                fix_u32(buf, m)
                fix_value(buf, m + 4)
                m += 12
        else:
            fix_value(buf, e + esize)


def fix_xml(buf):
    if struct.unpack_from('<H', buf, 0)[0] != 0x0003:
        return
    pos = struct.unpack_from('<H', buf, 2)[0]
    while pos < len(buf):
        ctype, hsize, size = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0180:
            for o in range(pos + hsize, pos + size, 4):
                fix_u32(buf, o)
        elif ctype == 0x0102:
            ext = pos + hsize
            astart, asize, acount = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(acount):
                fix_value(buf, ext + astart + i * asize + 12)
        elif ctype == 0x0104:
            fix_value(buf, pos + hsize + 4)
        pos += size


def to_aapt(res):
    for dp, _, fs in os.walk(res):
        for f in fs:
            p = os.path.join(dp, f)
            if p.endswith('.xml') and '/values' in p:
                s = open(p, encoding='utf-8').read()
                t = re.sub(r'0x7f0([14])([0-9a-fA-F]{4})', lambda m: '0x7f0%s%s' % ('4' if m.group(1) == '1' else '1', m.group(2)), s)
                if t != s:
                    open(p, 'w', encoding='utf-8').write(t)


def from_aapt(apk, rdir):
    tmp = apk + '.tmp'
    with zipfile.ZipFile(apk) as zin, zipfile.ZipFile(tmp, 'w') as zout:
        for info in zin.infolist():
            data = zin.read(info)
            if info.filename == 'resources.arsc':
                data = bytearray(data); fix_arsc(data); data = bytes(data)
            elif info.filename.endswith('.xml'):
                data = bytearray(data); fix_xml(data); data = bytes(data)
            zout.writestr(info, data)
    os.replace(tmp, apk)
    for dp, _, fs in os.walk(rdir):
        for f in fs:
            if f == 'R.java':
                p = os.path.join(dp, f)
                s = open(p, encoding='utf-8').read()
                s = re.sub(r'0x7f0([14])([0-9a-f]{4})', lambda m: '0x7f0%s%s' % ('4' if m.group(1) == '1' else '1', m.group(2)), s)
                open(p, 'w', encoding='utf-8').write(s)


if __name__ == '__main__':
    if sys.argv[1] == '--to-aapt':
        to_aapt(sys.argv[2])
    else:
        from_aapt(sys.argv[2], sys.argv[3])
