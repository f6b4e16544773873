# Writes the four bitmap fonts to src/main/resources/: /proportionalplainlarge, /basefont,
# /digits2, /skfont, each as .font + .png (read by com.ixtatec.game.font.Font.loadFont).
# Run from the repo root:  python3 tools/gen_fonts.py
# .font: u8 (ignored), u8 cellHeight, u8 baseline, u8 wordSpace (width of chars not in the
# charset), s8 charSpace, writeUTF charset, one u8 width per charset char.
# .png: glyph cells left to right in rows of cellHeight; a glyph that would cross the right edge
# starts the next row (Font.loadFont's wrap rule), so the sheet is SHEET_W wide and as many rows
# tall as that layout needs. The sheet is one flat colour (no drawn glyphs): text drawn with the
# bitmap glyphs shows as solid blocks; most text uses the platform font (isDynamic) anyway.
import os
import struct
import unicodedata

from blankpng import write_png

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'resources')
SHEET_W = 128
GLYPH_RGBA = (0x3F, 0x23, 0x06, 0xFF)

ASCII = ''.join(chr(c) for c in range(0x21, 0x7F))  # space is not in a charset: it takes wordSpace
FRENCH = '\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff\u0153\u00e6' \
         '\u00c0\u00c2\u00c4\u00c7\u00c9\u00c8\u00ca\u00cb\u00ce\u00cf\u00d4\u00d6\u00d9\u00db\u00dc\u0178\u0152\u00c6' \
         '\u00ab\u00bb'
ARROWS = '\u2191\u2193'  # SpecialSymbol UP/DOWN_ARROW: MenuRenderer.renderScrollSymbol draws them with this font
# SpecialSymbol.CHAR_LIST: tick, cross, left, right, back, pause, undo, up, down, skip, menu, powerup
SYMBOLS = '\u2564\u2565\u2190\u2192\u2563\u2566\u2567\u2191\u2193\u2569\u2568\u2560'


def prop_width(ch, unit):
    """Proportional advance for a glyph, in pixels, scaled by unit (7 = a lower-case letter)."""
    base = unicodedata.normalize('NFD', ch)[0]
    if base in "!'.,:;|`il":
        w = 3
    elif base in 'Ifjrt()[]{}"':
        w = 5
    elif base in 'mwMW@%&\u0153\u0152\u00e6\u00c6':
        w = 11
    elif base.isupper() or base.isdigit() or ch in ARROWS:
        w = 8
    else:
        w = 7
    return max(1, w * unit // 7)


# name: (cellHeight, baseline, wordSpace, charSpace, charset, width function)
FONTS = {
    # font 72: menus, dialogs, story, loading text; bitmap glyphs only for the scroll arrows,
    # the power-up cost digits and the debug overlay
    'proportionalplainlarge': (16, 13, 4, 1, ASCII + FRENCH + ARROWS, lambda c: prop_width(c, 8)),
    # font 74: only measured / drawn with the platform font
    'basefont': (14, 11, 3, 1, ASCII + FRENCH, lambda c: prop_width(c, 7)),
    # font 73: rounds left, m:ss timer, floating points, coin count and the 'x' before it
    'digits2': (16, 14, 4, 1, '0123456789:x', lambda c: 4 if c == ':' else 9),
    # font 432: soft keys (SpecialSymbol chars), HUD numbers and tick, award list icons 'a'/'b'
    'skfont': (14, 11, 3, 1, SYMBOLS + '0123456789ab', lambda c: 7 if c.isdigit() else 12),
}


def utf(s):
    b = s.encode('utf-8')  # BMP only and no NUL, so this equals modified UTF-8
    return struct.pack('>H', len(b)) + b


def sheet_rows(widths, sheet_w):
    """Rows Font.loadFont uses for these widths: a glyph whose end passes the row edge moves whole
    to the next row; one ending exactly on the edge stays."""
    end, edge, rows = 0, sheet_w, 1
    for w in widths:
        assert w <= sheet_w
        if end + w > edge:
            end, edge, rows = edge, edge + sheet_w, rows + 1
        end += w
    return rows


def main():
    os.makedirs(OUT, exist_ok=True)
    for name, (cell, baseline, word, space, charset, width) in FONTS.items():
        assert len(set(charset)) == len(charset), name
        widths = [width(c) for c in charset]
        with open(os.path.join(OUT, name + '.font'), 'wb') as f:
            f.write(struct.pack('>BBBBb', 0, cell, baseline, word, space) + utf(charset) + bytes(widths))
        write_png(os.path.join(OUT, name + '.png'), SHEET_W, cell * sheet_rows(widths, SHEET_W), GLYPH_RGBA)


if __name__ == '__main__':
    main()
