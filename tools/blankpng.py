"""Writes blank placeholder PNGs: one flat colour, no drawn art (used by the other generators)."""
import struct
import zlib


def _chunk(kind, data):
    return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)


def write_png(path, width, height, rgba=(0, 0, 0, 0)):
    """Writes a width x height RGBA PNG filled with one colour."""
    row = b'\0' + bytes(rgba) * width
    raw = zlib.compress(row * height, 9)
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n')
        f.write(_chunk(b'IHDR', struct.pack('>IIBBBBB', width, height, 8, 6, 0, 0, 0)))
        f.write(_chunk(b'IDAT', raw))
        f.write(_chunk(b'IEND', b''))
