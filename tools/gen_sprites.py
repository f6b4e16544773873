# Writes the 13 sprite sets read by com.ixtatec.game.spac.SpacFile (/skbar.uspac ... /boss.uspac)
# and every PNG that the game loads (the sets' images plus /splash.png, /title.png, /logo1-3.png,
# /iplay.png, /particle.png) into src/main/resources/.
# Run from the repo root:  python3 tools/gen_sprites.py
#
# Art is a blank placeholder: each PNG is one flat colour (see blankpng.py). Every section of a
# frame cuts a w x h rectangle at (0, 0) of its image and draws it at (x, y) from the anchor that
# the game passes to renderFrame; a frame's rect (getFrameRect) is the bounding box of its
# sections. So each PNG is as large as the largest rectangle cut from it. Sizes suit a 240x320
# screen: cell 28 (8x8 board 224 wide, board at x 8, y 70), soft key bar 20, board border 6.
# Frame, sequence and section counts and n (SPAC_HEAPSIZE) follow the com.ixtatec.game.spac
# constants classes; the script checks them.
import os
import struct

from blankpng import write_png

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'resources')
VERSION = 2  # SpacDebug.FILE_FORMAT_VERSION

SW, SH = 240, 320        # screen
CS = 28                  # board cell (commonlevelgraphics frame 0 width)
SKB = 20                 # soft key bar height (skbar frame 2 height)
B = 6                    # board border (specificlevelgraphics frame 5 height, frame 7 width)
HUD_H = SH - 8 * CS - SKB - B   # 70 = board top; the HUD is centred in the 64 px above the border
C, E = 12, 16            # book corner size, book edge / fill tile length


def S(img, x, y, w, h):
    """One section: rectangle (0, 0, w, h) of image img, drawn at (x, y) from the anchor."""
    return (img, x, y, w, h)


def box(img, x, y, w, h, t):
    """Four sections outlining the rectangle (x, y, w, h) with bars t pixels thick."""
    return [S(img, x, y, w, t), S(img, x, y + h - t, w, t),
            S(img, x, y + t, t, h - 2 * t), S(img, x + w - t, y + t, t, h - 2 * t)]


def book(corners, dirt, horiz, vert):
    """Frames 0-9 of the menu, story and menuingame sets, as MenuRenderer.renderMenuBookground
    places them: edges up/right/down/left/left2, corners LU/RU/LD/RD, fill tile."""
    return [[S(horiz, 0, 0, E, C)], [S(vert, -C, 0, C, E)], [S(horiz, 0, -C, E, C)],
            [S(vert, 0, 0, C, E)], [S(vert, 0, -E, C, E)],
            [S(corners, 0, 0, C, C)], [S(corners, -C, 0, C, C)],
            [S(corners, 0, -C, C, C)], [S(corners, -C, -C, C, C)], [S(dirt, 0, 0, E, E)]]


def seq(frames, total):
    """A sequence: total ms spread over the distinct frames (each frame shows total/distinct)."""
    d = max(1, total // len(set(frames)))
    return [(f, d) for f in frames]


# ---------------------------------------------------------------- skbar (Skbar)
SKBAR = dict(images=['/skbar.png', '/arrows.png', '/loading.png', '/skbar_1.png'],
             frames=[[S(1, -6, -7, 12, 7)],          # 0 arrow up: above the anchor (renderScroll)
                     [S(1, -6, 0, 12, 7)],           # 1 arrow down: below the anchor
                     [S(0, 0, -SKB, 16, SKB)],       # 2 bar tile, drawn at the screen bottom
                     [S(2, -16, -16, 32, 32)],       # 3 loading icon, centred
                     [S(3, 0, -SKB, 20, SKB)],       # 4 left cap
                     [S(3, -20, -SKB, 20, SKB)],     # 5 right cap, drawn at x + width
                     [S(3, -12, -SKB, 24, SKB)]],    # 6 middle icon
             seqs=[], nsec=7, heap=112)

# ---------------------------------------------------------------- menu (Menu)
# header: frame 10 (left, 40 high = MainMenuBookY), 12 (middle tile), 11/13 (right, 20 wide:
# MainMenuBookWidth = 240 - 20 - 47 = 173); glow 16-18 behind the selected item (16 high)
MENU = dict(images=['/menuglow.png', '/menupointers.png', '/menubg1.png', '/menubg2.png',
                    '/menubg3.png', '/storycorners.png', '/storydirt1.png', '/storyhoriz.png',
                    '/storyvert.png'],
            frames=book(5, 6, 7, 8) + [
                [S(2, 0, 0, 40, 40)], [S(4, -20, 0, 20, 40)], [S(3, 0, 0, 30, 40)],
                [S(4, -20, 0, 20, 40)],                             # 10-13 header
                [S(1, -10, 2, 8, 12)], [S(1, 2, 2, 8, 12)],        # 14-15 arrows
                [S(0, -6, 0, 6, 16)], [S(0, 0, 0, 6, 16)], [S(0, 0, 0, 8, 16)],  # 16-18 glow
                [S(1, -12, 2, 8, 12)], [S(1, -14, 2, 8, 12)],      # 19-20 arrow left 1, 2
                [S(1, 4, 2, 8, 12)], [S(1, 6, 2, 8, 12)]],         # 21-22 arrow right 1, 2
            seqs=[seq([14, 19, 20], 300), seq([15, 21, 22], 300)], nsec=19, heap=364)

# ---------------------------------------------------------------- story (Story)
STORY_NAMES = ('/storycorners.png,/storydirt1.png,/storyhoriz.png,/storyvert.png,/gamemap.png,'
               '/goldenroad.png,/Stage1.png,/Level1-1.png,/Level1-2.png,/Level1-3.png,'
               '/Level1-4.png,/Level1-5.png,/Level1-7.png,/Level1-8.png,/Level1-10.png,'
               '/Level1-11.png,/Level1-12.png,/Stage1end.png,/Level2-1.png,/Level2-2.png,'
               '/Level2-4.png,/Level2-5.png,/Level2-7.png,/Level2-8.png,/Level2-9.png,'
               '/Level2-10.png,/Level2-11.png,/Level2-12.png,/Stage2end.png,/Level3-2.png,'
               '/Level3-5.png,/Level3-6.png,/Level3-7.png,/Level3-8.png,/Level3-9.png,'
               '/Level3-10.png,/Level3-11.png,/Level3-12.png,/Stage3end.png,/Gameend.png').split(',')
STORY_IMAGE = [1, 2, 3, 4, 5, 3, 6, 7, 3, 8, 9, 10, 12, 12, 13, 12, 14, 15, 16, 17, 18,
               19, 20, 21, 12, 23, 23, 23, 24, 25, 26, 27, 28, 29, 30, 31, 13]  # JQ2009Game
STORY_IMAGE2 = [0, 11, 22]


def picture(img):
    """A story picture, centred under the anchor (drawn at screen centre, below the heading)."""
    return [S(img, -80, 0, 160, 96)]


GAMEMAP = S(4, -90, 0, 180, 100)
STORY = dict(images=STORY_NAMES,
             frames=book(0, 1, 2, 3) + [[GAMEMAP]]                          # 10 map
             + [[GAMEMAP, S(5, -80, 90, L, 6)] for L in (50, 100, 160)]     # 11-13 map + road
             + [picture(6 + i) for i in STORY_IMAGE]                        # 14-50 levels 1-37
             + [picture(6 + i) for i in STORY_IMAGE2] + [picture(38), picture(39)],  # 51-55
             seqs=[], nsec=52, heap=888)

# ---------------------------------------------------------------- commonlevelgraphics (CommonLevel)
LOCALIZED = ['/newaward.png', '/youlose.png', '/youwin.png', '/newawardfrench.png',
             '/youlosefrench.png', '/youwinfrench.png', '/newawarditalian.png',
             '/youloseitalian.png', '/youwinitalian.png', '/newawardgerman.png',
             '/youlosegerman.png', '/youwingerman.png', '/newawardspanish.png',
             '/youlosespanish.png', '/youwinspanish.png']
TILE = S(0, 0, 0, CS, CS)
MARK1, MARK2 = S(1, 2, CS - 6, 4, 4), S(1, CS - 6, CS - 6, 4, 4)   # silver / gold markers


def corner_mark(pos, s):
    """A powerup aiming mark of size s in one corner of the cell (0 TL, 1 TR, 2 BL, 3 BR)."""
    return [S(1, (CS - s) * (pos & 1), (CS - s) * (pos >> 1), s, s)]


COMMON = dict(images=['/tiles.png', '/cursor.png'] + LOCALIZED,
              frames=[[TILE], [TILE, MARK1], [TILE, MARK1, MARK2],           # 0-2 cell bg
                      [S(0, 0, CS // 2 - 2, CS, 4)],                           # 3 one chain
                      [S(0, 0, 12, CS, 4), S(0, 12, 0, 4, CS)],                # 4 two chains
                      box(1, 0, 0, CS, CS, 2), box(1, 0, 0, CS, CS, 3),        # 5-7 cursor
                      box(1, -1, -1, CS + 2, CS + 2, 2)]
              + [[TILE]] * 6 + [[S(1, 0, 0, CS, CS)]] * 3 + [[TILE]] * 6       # 8-22 tile anims
              + [5, 6, 7]                                                      # 23-25 = 5-7
              + [[S(1, (CS - s) // 2, (CS - s) // 2, s, s)] for s in (6, 10, 14, 18, 22)]
              + [[S(2 + 3 * lang + kind, -60, -30, 120, 30)]                   # 31-45 icons,
                 for kind in range(3) for lang in range(5)]                    # above the anchor
              + [corner_mark(pos, s) for pos in range(4) for s in (8, 10, 12, 10)],  # 46-61
              seqs=[seq([8, 9, 10], 450), seq([11, 12, 13], 450), seq([17, 18, 19], 450),
                    seq([14, 15, 16], 450), seq([20, 21, 22], 450),
                    seq([5, 6, 7, 6], 510), seq([23, 24, 25, 24], 510), seq(list(range(26, 31)), 350),
                    seq([46, 47, 48, 49], 600), seq([50, 51, 52, 53], 600),
                    seq([54, 55, 56, 57], 400), seq([58, 59, 60, 61], 400),
                    seq([49, 48, 47, 46], 100), seq([53, 52, 51, 50], 100)],
              nsec=55, heap=1129)

# ---------------------------------------------------------------- specificlevelgraphics (SpecificLevel)
# borders lie outside the active cell they belong to (MatchThreeBoard border bits 1 up, 2 down,
# 4 left, 8 right; JQ2009Game.renderCellBorder / renderInactiveCellBorder)
SPECIFIC = dict(images=['/background%d.png', '/borders%d.png', '/bckgtile%d.png'],
                frames=[[S(0, 0, 0, SW, HUD_H - B)],                             # 0 backdrop
                        [S(1, -B, -B, B, B)], [S(1, 0, -B, B, B)],               # 1-2 UL, UR
                        [S(1, -B, 0, B, B)], [S(1, 0, 0, B, B)],                 # 3-4 DL, DR
                        [S(1, 0, -B, CS, B)], [S(1, 0, 0, CS, B)],               # 5-6 up, down
                        [S(1, 0, 0, B, CS)], [S(1, -B, 0, B, CS)],               # 7-8 right, left
                        [S(1, 0, 0, B, B)], [S(1, -B, 0, B, B)],                 # 9-12 inner
                        [S(1, 0, -B, B, B)], [S(1, -B, -B, B, B)]]
                + [[S(2, 0, 0, CS, CS)]] * 4                                     # 13-16 tiles
                + [[S(1, 0, 0, B, CS), S(1, 0, -B, B, B)],                       # 17-18 upper
                   [S(1, -B, 0, B, CS), S(1, -B, -B, B, B)],
                   [S(1, 0, 0, B, CS)], [S(1, -B, 0, B, CS)]],                   # 19-20 boss
                seqs=[], nsec=13, heap=304)

# ---------------------------------------------------------------- jewels (Jewels)
# Every jewel is cut from the one flat jewels.png, so the five colours differ in shape
# (rectangles inside the 28 px cell); the coin comes from coin1.png.
SHAPES = [[(5, 5, 18, 18)], [(4, 11, 20, 6), (11, 4, 6, 20)], [(3, 8, 22, 12)],
          [(8, 3, 12, 22)], [(4, 4, 11, 11), (13, 13, 11, 11)], [(7, 7, 14, 14)]]


def jewel(c, grow=0, small=False):
    img = 2 if c == 5 else (1 if small else 0)
    if small:
        return [S(img, x // 2, y // 2, w // 2, h // 2) for x, y, w, h in SHAPES[c]]
    return [S(img, x - grow, y - grow, w + 2 * grow, h + 2 * grow) for x, y, w, h in SHAPES[c]]


def flash(s):
    return [S(1, (CS - s) // 2, (CS - s) // 2, s, s)]


def jewel_block(colours):
    """Base, selected (+2 px) and sparkle 1-3 (+1..+3 px) frames of the given colours."""
    return [jewel(c, g) for g in (0, 2, 1, 2, 3) for c in colours]


JEWELS = dict(images=['/jewels.png', '/jewelssmall.png', '/coin1.png'],
              frames=jewel_block(range(6)) + jewel_block(range(5)) * 2              # 0-79
              + [flash(s) for s in (4, 8, 12)]                                      # 80-82
              + [jewel(c, small=True) for c in range(5)] * 3                        # 83-97
              + [flash(s) for s in (16, 20)]                                        # 98-99
              + [[S(2, (CS - w) // 2, 7, w, 14)] for w in (14, 10, 4, 10)],         # 100-103
              # sparkle of colour c: sparkle frames 1, 2, 3, 3, 2, 1 of its block (0, 30 or 55)
              seqs=[seq([first + n * k + c for k in (2, 3, 4, 4, 3, 2)],
                        480 if (first, c) == (30, 2) else 460)
                    for first, n, colours in ((0, 6, 6), (30, 5, 5), (55, 5, 5))
                    for c in range(colours)]
              + [seq([80, 81, 82, 98, 99, 98, 82, 81], 280), seq([100, 101, 102, 103] * 3, 270)],
              nsec=102, heap=2066)

# ---------------------------------------------------------------- powerup (Powerup)
# Anchor: screen centre x, board centre y. Slots 0-3 (left, up, right, down) hold the cards
# shatter, unearth, whirlwind, spectrum; frame 2 is the name panel, 1 the coin count position.
SLOT = [(-76, 0), (0, -52), (76, 0), (0, 58)]


def card(p, s, img=0):
    return [S(img, SLOT[p][0] - s // 2, SLOT[p][1] - s // 2, s, s)]


def marker(p, w, h):
    return [S(0, SLOT[p][0] - w // 2, SLOT[p][1] + 20, w, h)]


def family(p):
    """Frames 1-5 of one card family: bright (selected), dim (too dear), normal, two markers."""
    return [card(p, 36), card(p, 24, 1), card(p, 32), marker(p, 32, 3), marker(p, 36, 4)]


FAM = [8, 13, 18, 22]   # first frame of shatter, unearth, whirlwind (no 5th frame), spectrum
POWERUP = dict(images=['/powerup.png', '/powerup_1.png'],
               frames=[sum((card(p, 28, 1) for p in range(4)), []),            # 0 empty slots
                       [S(0, 0, -92, 40, 18)],                                 # 1 coin count
                       [S(0, -56, -18, 112, 36)],                              # 2 name panel
                       [S(1, -40, -90, 14, 14)]]                               # 3 coin icon
               + [[S(1, -w // 2, -22, w, 3), S(1, -w // 2, 19, w, 3)] for w in (100, 80, 60, 40)]
               + family(0) + family(1) + family(2)[:4] + family(3)             # 8-26
               + [[S(1, 0, 0, 16, 16)]]                                        # 27 screen tile
               + [marker(p, 28, 3) for p in range(4)]                          # 28-31
               + [[S(0, -44, -96, 88, 26)]],                                   # 32 coin row box
               seqs=[seq([7, 6, 5, 4], 120), seq([4, 5, 6, 7], 120)]
               + [seq([FAM[p]], 600 if p < 2 else 400) for p in range(4)]       # 2-5 bright
               + [seq([FAM[p] + 1], 70) for p in range(4)]                      # 6-9 dim
               + [seq([FAM[p] + 2], 70) for p in range(4)]                      # 10-13 normal
               + [seq([FAM[p] + 3, FAM[p] + 4, 28 + p, FAM[p] + 4] if p != 2 else
                      [21, 30, 21, 30], 70) for p in range(4)],                 # 14-17 marker
               nsec=29, heap=644)

# ---------------------------------------------------------------- effect (Effect)
# group g (particle colour) shrinks from 24 to 3 px around the cell centre
EFFECT = dict(images=['/effect%d.png' % (g + 1) for g in range(6)],
              frames=[[S(g, -s // 2, -s // 2, s, s)] for g in range(6)
                      for s in (24, 21, 18, 15, 12, 9, 6, 3)],
              seqs=[seq(list(range(8 * g, 8 * g + 8)), 400) for g in range(6)],
              nsec=48, heap=876)

# ---------------------------------------------------------------- interface (Interface)
# Anchor: HUD centre (120, 32); two-player mode 14 px lower. Frames 4-7 only give text positions.
INTERFACE = dict(images=['/interface.png', '/coin.png', '/interface2.png'],
                 frames=[[S(0, -50, -18, 100, 36)],                                 # 0 boss HUD
                         [S(0, x, -24, 80, 48) for x in (-120, -40, 40)],           # 1 solo HUD
                         box(2, -20, -20, 40, 40, 2),                               # 2 solo dial
                         box(2, -16, -16, 32, 32, 2),                               # 3 boss dial
                         (-48, -18, 30, 36), (18, -18, 30, 36),                     # 4-5 texts
                         (-116, -24, 80, 48), (36, -24, 80, 48),                    # 6-7 texts
                         [S(1, 0, 0, 12, 12)],                                      # 8 coin
                         [S(2, -14, -2, 4, 4), S(2, 10, -2, 4, 4)],                 # 9
                         [S(2, -18, -2, 4, 4), S(2, 14, -2, 4, 4)],                 # 10
                         [S(2, -16, -16, 2, 32), S(2, 14, -16, 2, 32)]],            # 11 2-type dial
                 seqs=[], nsec=9, heap=205)

# ---------------------------------------------------------------- menuingame (Menuingame)
MENUINGAME = dict(images=['/menuglow.png', '/menuingameraster.png', '/storycorners.png',
                          '/storyhoriz.png', '/storyvert.png', '/storyhoriz_2.png',
                          '/storydirt1.png'],
                  frames=book(2, 6, 3, 4) + [
                      [S(0, -6, 0, 6, 16)], [S(0, 0, 0, 8, 16)], [S(0, 0, 0, 6, 16)],  # 10-12
                      [S(5, 0, -6, 16, 6)], [S(5, 0, -6, 16, 6)],   # 13-14 dialog edges
                      [S(1, 0, 0, SW, 1)]],                         # 15 raster line
                  seqs=[], nsec=16, heap=256)

# ---------------------------------------------------------------- specialcursor (Specialcursor)
def hand(d, b):
    """A pointer (palm + finger) next to the anchor, pointing at it: d = 'u' (hand below the
    anchor, pointing up), 'd', 'l' (hand right of it, pointing left), 'r'; b = distance."""
    return {'u': [S(0, -2, b, 4, 6), S(0, -5, b + 6, 10, 10)],
            'd': [S(0, -2, -6 - b, 4, 6), S(0, -5, -16 - b, 10, 10)],
            'l': [S(0, b, -2, 6, 4), S(0, b + 6, -5, 10, 10)],
            'r': [S(0, -6 - b, -2, 6, 4), S(0, -16 - b, -5, 10, 10)]}[d]


def arrow(up, b):
    """An arrow (head + stem) b px from the anchor: below it pointing up, or above pointing down."""
    if up:
        return [S(0, -6, b, 12, 4), S(0, -2, b + 4, 4, 10)]
    return [S(0, -6, -4 - b, 12, 4), S(0, -2, -14 - b, 4, 10)]


SPECIALCURSOR = dict(images=['/specialcursor.png', '/tutorialmessages.png'],
                     frames=[hand(d, b) for d in 'ludr' for b in (0, 2, 4)]        # 0-11
                     + [[S(0, -5, 2 + b, 10, 10)] for b in (0, 2, 4)]              # 12-14
                     + [[S(0, -s // 2, -s // 2, s, s)] for s in (8, 10, 12)]       # 15-17
                     + [[S(0, (CS - s) // 2, (CS - s) // 2, s, s)] for s in (6, 8, 10)]  # 18-20
                     + [arrow(False, b) for b in (0, 2, 4)]                        # 21-23
                     + [arrow(True, b) for b in (0, 2, 4)]                         # 24-26
                     + [[S(1, 0, 0, 6, 24)], [S(1, 0, 0, 8, 24)], [S(1, -6, 0, 6, 24)]],  # 27-29
                     seqs=[seq([3, 4, 5, 5, 4] * 2, 600), seq([6, 7, 8, 7] * 2, 600),
                           seq([0, 1, 2, 1] * 2, 600), seq([9, 10, 11, 10] * 2, 600),
                           seq([18, 19, 20, 19] * 2, 600), seq([12, 13, 14, 13] * 2, 450),
                           seq([15, 16, 17, 16] * 2, 450), seq([23, 22, 21, 22] * 2, 450),
                           seq([26, 25, 24, 25] * 2, 450)],
                     nsec=15, heap=643)

# ---------------------------------------------------------------- rupert (Rupert)
# Anchor: JQ2009Game.setCharPos (left of the board top); head raised when happy, lowered when sad.
def rupert(dy):
    return [S(0, 12, 18, 40, 26), S(0, 22, 4 + dy, 20, 14)]


RUPERT = dict(images=['/rupert.png'],
              frames=[rupert(dy) for dy in (0, -2, -4, -2, 2, 3, 2, -3)],
              seqs=[seq([1, 2, 3, 7, 3, 2], 200), seq([0], 200), seq([4, 5, 6, 5], 200),
                    seq([0, 1, 2, 3, 7, 3], 900), seq([7, 3, 1, 0], 1000),
                    seq([0, 4, 5, 6], 400), seq([6, 5, 4, 0], 400)],
              nsec=10, heap=242)

# ---------------------------------------------------------------- boss (no constants class)
# Image slot n = /boss{n+1}.png (only the current boss's is loaded); frame n = boss n, mirrored
# to Rupert at the right of the board top; frame 10 holds all ten, so it suits any boss.
# Sequences 1+7n..6+7n show frame n; 0, 7, 14, ..., 70 show frame 10.
BOSS = dict(images=['/boss%d.png' % (n + 1) for n in range(10)],
            frames=[[S(n, -60, 4, 48, 40)] for n in range(10)]
            + [[S(n, -60, 4, 48, 40) for n in range(10)]],
            seqs=[seq([10] if q % 7 == 0 else [(q - 1) // 7], 400) for q in range(71)],
            nsec=None, heap=None)

SETS = [('skbar', SKBAR), ('menu', MENU), ('story', STORY), ('commonlevelgraphics', COMMON),
        ('specificlevelgraphics', SPECIFIC), ('jewels', JEWELS), ('powerup', POWERUP),
        ('effect', EFFECT), ('interface', INTERFACE), ('menuingame', MENUINGAME),
        ('specialcursor', SPECIALCURSOR), ('rupert', RUPERT), ('boss', BOSS)]


def build(name, spec):
    """Returns (spacData without the header, header, {image index: (w, h)})."""
    frames = spec['frames']
    # records: a frame is a list of sections, an int (shares that frame's records) or a bare
    # rect (x, y, w, h) with no sections
    records, placed = [], []
    for f in frames:
        if isinstance(f, int):
            placed.append(placed[f])
        elif isinstance(f, tuple):
            placed.append((len(records), 0, f))
        else:
            x0, y0 = min(s[1] for s in f), min(s[2] for s in f)
            x1, y1 = max(s[1] + s[3] for s in f), max(s[2] + s[4] for s in f)
            placed.append((len(records), len(f), (x0, y0, x1 - x0, y1 - y0)))
            records.extend(f)
    # image sections: one per distinct (image, w, h); identical copies are added in record order
    # until the count matches the constants class's NUM_SECTIONS
    regions, ref = [], []
    for img, x, y, w, h in records:
        key = (img, w, h)
        ref.append(regions.index(key) if key in regions else len(regions))
        if ref[-1] == len(regions):
            regions.append(key)
    nsec = spec['nsec'] or len(regions)
    assert len(regions) <= nsec <= len(records), (name, len(regions), nsec, len(records))
    seen = set()
    for i, r in enumerate(ref):
        if r in seen and len(regions) < nsec:
            ref[i] = len(regions)
            regions.append(regions[r])
        seen.add(ref[i])
    seqs = spec['seqs']
    nf, ns, sf, nr = len(frames), len(seqs), sum(len(q) for q in seqs), len(records)
    a = 3 + 7 * nf                      # sequence table
    fo = a + 2 * ns                     # sequence frames
    ro = fo + 2 * sf                    # section records
    data = []
    for off, cnt, (x, y, w, h) in placed:
        assert w >= 1 and h >= 1, (name, x, y, w, h)
        data += [x, y, w, h, -1, ro + 4 * off, cnt]
    k = fo
    for q in seqs:
        assert q and all(0 <= f < nf and d > 0 for f, d in q), (name, q)
        data += [k, len(q)]
        k += 2 * len(q)
    for q in seqs:
        for f, d in q:
            data += [f, d]
    for (img, x, y, w, h), r in zip(records, ref):
        data += [r, x, y, 0]            # TRANSFORM 0 = Sprite.TRANS_NONE
    for img, w, h in regions:
        data += [img, 0, 0, w, h]
    if spec['heap'] is not None:
        assert len(data) == spec['heap'], (name, len(data), spec['heap'])
    sizes = {}
    for img, w, h in regions:
        ow, oh = sizes.get(img, (1, 1))
        sizes[img] = (max(ow, w), max(oh, h))
    return data, [nf, ns, len(regions)], sizes


def write_spac(name, header, data):
    with open(os.path.join(OUT, name + '.uspac'), 'wb') as f:
        f.write(struct.pack('>B3hH', VERSION, *header, len(data)))
        f.write(struct.pack('>%dh' % len(data), *data))


# Flat colours (RGBA) by image name; names not listed get DEFAULT.
DEFAULT = (0x8C, 0x6A, 0x48, 255)
PARCHMENT, DARK = (0xE3, 0xCA, 0xA5, 255), (0x3F, 0x23, 0x06, 255)
COLOURS = {
    '/skbar.png': PARCHMENT, '/skbar_1.png': (0xC8, 0xA8, 0x78, 255), '/arrows.png': DARK,
    '/loading.png': (0x7C, 0x3D, 0x14, 255),
    '/menuglow.png': (0xFF, 0xF2, 0xB0, 255), '/menupointers.png': (0x8B, 0x1A, 0x1A, 255),
    '/menubg1.png': (0x5C, 0x2E, 0x0E, 255), '/menubg2.png': (0x6E, 0x3A, 0x16, 255),
    '/menubg3.png': (0x5C, 0x2E, 0x0E, 255),
    '/storycorners.png': (0x8B, 0x5A, 0x2B, 255), '/storyhoriz.png': (0xA0, 0x70, 0x3C, 255),
    '/storyvert.png': (0xA0, 0x70, 0x3C, 255), '/storyhoriz_2.png': (0xA0, 0x70, 0x3C, 255),
    '/storydirt1.png': PARCHMENT, '/gamemap.png': (0xC9, 0xB2, 0x7C, 255),
    '/goldenroad.png': (0xE0, 0xB0, 0x30, 255),
    '/tiles.png': (0x2E, 0x3A, 0x4A, 255), '/cursor.png': (0xF0, 0x80, 0x20, 255),
    '/jewels.png': (0xE8, 0xE8, 0xE8, 255), '/jewelssmall.png': (0xE8, 0xE8, 0xE8, 255),
    '/coin1.png': (0xFF, 0xD7, 0x00, 255), '/coin.png': (0xFF, 0xD7, 0x00, 255),
    '/powerup.png': PARCHMENT, '/powerup_1.png': (0, 0, 0, 128),
    '/interface.png': PARCHMENT, '/interface2.png': (0xD4, 0xAF, 0x37, 255),
    '/menuingameraster.png': (0, 0, 0, 64),
    '/specialcursor.png': (0xFF, 0xFF, 0xFF, 255), '/tutorialmessages.png': (0xFF, 0xF2, 0xB0, 255),
    '/rupert.png': (0x4A, 0x8A, 0x3A, 255),
    '/splash.png': (0x7C, 0x3D, 0x14, 255), '/title.png': DARK, '/iplay.png': (0x33, 0x66, 0x99, 255),
    '/logo1.png': (0x44, 0x44, 0x44, 255), '/logo2.png': (0x66, 0x66, 0x66, 255),
    '/logo3.png': (0x88, 0x88, 0x88, 255), '/particle.png': (0xFF, 0xFF, 0xFF, 255),
}
PARTICLE_RGB = [(0xD0, 0x30, 0x30), (0x30, 0xB0, 0x40), (0xF0, 0xF0, 0xF0), (0x90, 0x40, 0xC0),
                (0x30, 0x60, 0xD0), (0xFF, 0xC0, 0x20)]
for g, rgb in enumerate(PARTICLE_RGB):
    COLOURS['/effect%d.png' % (g + 1)] = rgb + (255,)
for c, (bg, tile) in enumerate([((0x35, 0x50, 0x6E), (0x1E, 0x2A, 0x36)),
                                ((0x5E, 0x3C, 0x6E), (0x2E, 0x1E, 0x36)),
                                ((0x6E, 0x4A, 0x2E), (0x36, 0x26, 0x1E))], 1):
    COLOURS['/background%d.png' % c] = bg + (255,)
    COLOURS['/borders%d.png' % c] = (0xD4, 0xAF, 0x37, 255)
    COLOURS['/bckgtile%d.png' % c] = tile + (255,)
for n in range(10):
    COLOURS['/boss%d.png' % (n + 1)] = (0x90 + 10 * n, 0x30 + 8 * n, 0x30, 255)
for i, name in enumerate(STORY_NAMES[6:]):
    COLOURS[name] = (0x60 + (i * 37) % 0x60, 0x50 + (i * 53) % 0x50, 0x40 + (i * 29) % 0x50, 255)
for i, name in enumerate(LOCALIZED):
    COLOURS[name] = [(0xF0, 0xC0, 0x40, 255), (0x90, 0x20, 0x20, 255), (0x30, 0x90, 0x30, 255)][i % 3]

# PNGs loaded outside the sets: splash (page 4), title, logos, iplay (start-up), particles
OTHER = {'/splash.png': (200, 160), '/title.png': (200, 40), '/logo1.png': (160, 80),
         '/logo2.png': (160, 80), '/logo3.png': (160, 80), '/iplay.png': (160, 80),
         '/particle.png': (7, 7 * 4 * 6)}


def main():
    pngs = dict(OTHER)

    def need(png, size):
        ow, oh = pngs.get(png, (1, 1))
        pngs[png] = (max(ow, size[0]), max(oh, size[1]))

    for name, spec in SETS:
        data, header, sizes = build(name, spec)
        write_spac(name, header, data)
        for i, png in enumerate(spec['images']):
            for c in ((1, 2, 3) if '%d' in png else (None,)):
                need(png % c if c else png, sizes.get(i, (1, 1)))
        print('/%s.uspac: %d frames, %d sequences, %d sections, n = %d'
              % (name, header[0], header[1], header[2], len(data)))
    for png, (w, h) in sorted(pngs.items()):
        write_png(os.path.join(OUT, png.lstrip('/')), w, h, COLOURS.get(png, DEFAULT))
    print('%d PNGs' % len(pngs))


if __name__ == '__main__':
    main()
