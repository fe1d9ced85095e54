# Merges feature resource APKs (linked by aapt2 with their own --package-id, e.g.
# 0x80, and -I BASE.apk) into a copy of BASE.apk, so that one resources.arsc holds
# base's package followed by each feature's package (Robolectric loads one APK).
# The features' global string pools are appended to base's and every string
# reference in their package chunks (TYPE_STRING values, also in bags) is shifted.
# The features' res/ files are copied in (renamed on a path clash); their
# AndroidManifest.xml is dropped.
#   python3 merge_arsc.py OUT.apk BASE.apk FEATURE.apk [FEATURE.apk...]
import os
import struct
import sys
import zipfile

UTF8 = 0x100
END = 0xFFFFFFFF
TYPE_STRING = 0x03


def chunks(data, start, end):
    while start < end:
        typ, hsize, size = struct.unpack_from('<HHI', data, start)
        yield typ, hsize, start, data[start:start + size]
        start += size


def read_pool(c):
    count, nstyles, flags, sstart, tstart = struct.unpack_from('<5I', c, 8)
    utf8 = flags & UTF8
    strings, styles = [], []
    for i in range(count):
        p = sstart + struct.unpack_from('<I', c, 28 + 4 * i)[0]
        if utf8:
            for _ in range(2):  # utf-16 length, then utf-8 length
                n = c[p]
                p += 1
                if n & 0x80:
                    n = ((n & 0x7F) << 8) | c[p]
                    p += 1
            strings.append(c[p:p + n].decode('utf-8', 'surrogatepass'))
        else:
            n = struct.unpack_from('<H', c, p)[0]
            p += 2
            if n & 0x8000:
                n = ((n & 0x7FFF) << 16) | struct.unpack_from('<H', c, p)[0]
                p += 2
            strings.append(c[p:p + 2 * n].decode('utf-16-le', 'surrogatepass'))
    for i in range(nstyles):
        p = tstart + struct.unpack_from('<I', c, 28 + 4 * (count + i))[0]
        spans = []
        while struct.unpack_from('<I', c, p)[0] != END:
            spans.append(struct.unpack_from('<3I', c, p))
            p += 12
        styles.append(spans)
    return strings, styles, utf8


def write_pool(strings, styles, utf8):
    def len8(n):
        return bytes([n]) if n < 0x80 else bytes([0x80 | (n >> 8), n & 0xFF])

    def len16(n):
        return struct.pack('<H', n) if n < 0x8000 else struct.pack('<HH', 0x8000 | (n >> 16), n & 0xFFFF)

    offsets, sdata = [], bytearray()
    for s in strings:
        offsets.append(len(sdata))
        u16 = s.encode('utf-16-le', 'surrogatepass')
        if utf8:
            b = s.encode('utf-8', 'surrogatepass')
            sdata += len8(len(u16) // 2) + len8(len(b)) + b + b'\0'
        else:
            sdata += len16(len(u16) // 2) + u16 + b'\0\0'
    sdata += b'\0' * (-len(sdata) % 4)
    tdata = bytearray()
    for spans in styles:
        offsets.append(len(tdata))
        for span in spans:
            tdata += struct.pack('<3I', *span)
        tdata += struct.pack('<I', END)
    if styles:
        tdata += struct.pack('<2I', END, END)  # with the last style's END: the END span
    sstart = 28 + 4 * len(offsets)
    tstart = sstart + len(sdata) if styles else 0
    size = sstart + len(sdata) + len(tdata)
    return (struct.pack('<HHI5I', 0x0001, 28, size, len(strings), len(styles), utf8, sstart, tstart)
            + struct.pack('<%dI' % len(offsets), *offsets) + sdata + tdata)


def shift_value(c, p, shift):
    # p points at a Res_value {size, res0, dataType, data}
    if c[p + 3] == TYPE_STRING:
        struct.pack_into('<I', c, p + 4, struct.unpack_from('<I', c, p + 4)[0] + shift)


def shift_package(pkg, shift):
    pkg = bytearray(pkg)
    for typ, hsize, start, c in chunks(pkg, struct.unpack_from('<H', pkg, 2)[0], len(pkg)):
        if typ != 0x0201:  # only ResTable_type chunks hold values
            continue
        c = bytearray(c)
        flags, count, estart = c[9], *struct.unpack_from('<II', c, 12)
        if flags & 0x01:  # sparse: (index, offset / 4) pairs
            offs = [4 * struct.unpack_from('<HH', c, hsize + 4 * i)[1] for i in range(count)]
        elif flags & 0x02:  # 16-bit offsets / 4
            offs = [4 * o for o in struct.unpack_from('<%dH' % count, c, hsize) if o != 0xFFFF]
        else:
            offs = [o for o in struct.unpack_from('<%dI' % count, c, hsize) if o != END]
        for e in sorted(set(offs)):
            e += estart
            esize, eflags = struct.unpack_from('<HH', c, e)
            if eflags & 0x0008:  # compact entry: dataType in the high byte of flags
                if eflags >> 8 == TYPE_STRING:
                    struct.pack_into('<I', c, e + 4, struct.unpack_from('<I', c, e + 4)[0] + shift)
            elif eflags & 0x0001:  # bag: ResTable_map {name, Res_value} x count
                n = struct.unpack_from('<I', c, e + 12)[0]
                for i in range(n):
                    shift_value(c, e + esize + 12 * i + 4, shift)
            else:
                shift_value(c, e + esize, shift)
        pkg[start:start + len(c)] = c
    # The feature's own library chunk (its name mapped to its id) is dropped: its references are static, and
    # Robolectric's DynamicRefTable indexes build ids as signed bytes, which fails for ids from 0x80 up.
    for typ, hsize, start, c in reversed(list(chunks(pkg, struct.unpack_from('<H', pkg, 2)[0], len(pkg)))):
        if typ == 0x0203:
            del pkg[start:start + len(c)]
    struct.pack_into('<I', pkg, 4, len(pkg))
    return bytes(pkg)


def main(out, base, features):
    zb = zipfile.ZipFile(base)
    table = zb.read('resources.arsc')
    parts = [c for _, _, _, c in chunks(table, 12, len(table))]
    strings, styles, utf8 = read_pool(parts[0])
    packages = parts[1:]
    names = set(zb.namelist())
    files = []
    for f in features:
        zf = zipfile.ZipFile(f)
        ftable = zf.read('resources.arsc')
        fparts = [c for t, _, _, c in chunks(ftable, 12, len(ftable))]
        fstrings, fstyles, _ = read_pool(fparts[0])
        tag = '_%02x' % struct.unpack_from('<I', fparts[1], 8)[0]
        for info in zf.infolist():
            if not info.filename.startswith('res/'):
                continue
            name = info.filename
            while name in names:
                d, b = os.path.split(name)
                name = d + '/' + b.replace('.', tag + '.', 1) if '.' in b else name + tag
            names.add(name)
            if name != info.filename:
                fstrings = [name if s == info.filename else s for s in fstrings]
            files.append((zf, info, name))
        shift = len(strings)
        if fstyles:
            styles += [[]] * (shift - len(styles))
            styles += [[(n + shift, a, b) for n, a, b in spans] for spans in fstyles]
        strings += fstrings
        packages += [shift_package(p, shift) for p in fparts[1:] if struct.unpack_from('<H', p)[0] == 0x0200]
    body = write_pool(strings, styles, utf8) + b''.join(packages)
    npkg = sum(1 for p in packages if struct.unpack_from('<H', p)[0] == 0x0200)
    arsc = struct.pack('<HHII', 0x0002, 12, 12 + len(body), npkg) + body
    with zipfile.ZipFile(out, 'w') as zo:
        for info in zb.infolist():
            zo.writestr(info, arsc if info.filename == 'resources.arsc' else zb.read(info))
        for zf, info, name in files:
            data = zf.read(info)
            info.filename = name
            zo.writestr(info, data)


if __name__ == '__main__':
    if len(sys.argv) < 4:
        sys.exit('usage: merge_arsc.py OUT.apk BASE.apk FEATURE.apk [FEATURE.apk...]')
    main(sys.argv[1], sys.argv[2], sys.argv[3:])
