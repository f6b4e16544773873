# Writes the level data file src/main/resources/data.bin (read by JQ2009Game.loadData).
# Run from the repo root:
#   python3 tools/gen_data.py
# Layout, all big-endian int32, in read order: 16-int header; chapter level counts; one 8-int
# record per level; AI parameter rows; board cells (64 per 8x8 board set); end-of-level zones
# (count + cells each); award scores (count + values); background tiles (count + values); an
# unused block (count 0); tutorial moves (count + {fromX, fromY, toX, toY} each).
import os
import struct

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'resources')

CHAPTERS = [12, 12, 13]  # levels per chapter, 37 in all

# AI parameter rows; a level's AI value k uses row k-1. Only [3] difficulty (1..100, the higher
# the better the CPU's move) and [4] end condition (1 jewel race, 4 board war) are read.
# Two-player mode sets AI 2 (jewel and coin rounds) and AI 7 (gold race), so those rows must
# be a jewel race and a board war. AI 3 also looks for coin moves; AI 6 leaves its move
# scores unsorted.
AI_ROWS = [
    # [0], [1], [2], difficulty, end condition
    [0, 0, 0, 30, 1],
    [0, 0, 0, 50, 1],
    [0, 0, 0, 70, 1],
    [0, 0, 0, 30, 4],
    [0, 0, 0, 50, 4],
    [0, 0, 0, 70, 4],
    [0, 0, 0, 50, 4],
]

# Board cell short: bits 0-3 border (1 top, 2 bottom, 4 left, 8 right), 4-6 tile (0-4 jewels,
# 5 coin, 7 none), 7-9 health (0 gold/player, 1 neutral, 2 CPU, 3 no cell), 10-11 block,
# bit 12 replaceable (reshuffled when the board has no move), 13-15 section.
# Boards are filled at random at level start, keeping health and blocks, except sets 0 and 1
# (levels 0 and 1 with the tutorial on) and set 2 (level 11 outside two-player mode), which
# are used as written: no ready match, and the tutorial moves below make a match.
TUTORIAL_0 = ['44101404', '44331033', '10340413', '13104114',
              '00410034', '30141310', '31300404', '44341133']  # no white (2): level 0 has none
TUTORIAL_1 = ['32211032', '34344331', '04220240', '12330223',
              '10234144', '30112330', '02340100', '42042404']
LEVEL_11 = ['04434100', '32034302', '40301312', '40342440',
            '14023113', '23144020', '42244214', '30023024']
OPEN = ['7' * 8] * 8
# Blocked cells of set 4; the tutorial points at (3,3) on levels 10 and 17.
BURIED_CELLS = [(1, 1), (3, 3), (4, 4), (6, 6)]


def board(rows, health=1, blocked=()):
    cells = []
    for y, row in enumerate(rows):
        for x, tile in enumerate(row):
            border = (y == 0) | (y == 7) << 1 | (x == 0) << 2 | (x == 7) << 3
            block = 1 if (x, y) in blocked else 0
            cells.append(border | int(tile) << 4 | health << 7 | block << 10 | 1 << 12)
    return cells


# Set 2: the level-11 boss aims a powerup at (4,5); two-player mode unblocks that cell.
# Set 4: buried-jewel levels 10 and 17, all gold, won once no block is left.
BOARDS = [
    board(TUTORIAL_0),                            # 0: level 0
    board(TUTORIAL_1),                            # 1: level 1
    board(LEVEL_11, blocked=[(4, 5)]),            # 2: level 11
    board(OPEN),                                  # 3: every other level
    board(OPEN, health=0, blocked=BURIED_CELLS),  # 4: levels 10 and 17
]

# Level record: board set, AI (0 = solo), minutes (solo) / rounds (AI), coin weight (other tiles
# weigh 100), boss 1..10 (AI), jewels to win (solo or jewel race; a*100+b = race for b of one
# colour and a of another; 0 on a solo level = won once no cell is blocked or non-gold), CPU
# moves first, unused.
def solo(jewels, board_set=3):
    return [board_set, 0, 3, 10, 0, jewels, 0, 0]


def cpu(ai, boss, jewels=0, board_set=3, coins=10):
    return [board_set, ai, 10, coins, boss, jewels, 0, 0]


# Bosses 2, 7, 9 and 10 have their own powerup rules, so levels 11, 19 and 28, which have a
# scripted boss powerup, use other bosses.
LEVELS = [
    # chapter 1: levels 0-11
    cpu(1, 1, 10, board_set=0, coins=0), solo(15, board_set=1), solo(15), solo(15),
    cpu(4, 2), solo(15), solo(15), solo(15),
    cpu(1, 3, 15), solo(15), solo(0, board_set=4), cpu(5, 4, board_set=2),
    # chapter 2: levels 12-23
    solo(20), solo(20), solo(20), cpu(2, 5, 20),
    solo(20), solo(0, board_set=4), solo(20), cpu(4, 6),
    solo(20), cpu(3, 7, 20), solo(20), cpu(6, 8),
    # chapter 3: levels 24-36
    solo(25), solo(25), cpu(2, 9, 25), solo(25),
    cpu(5, 1), solo(25), cpu(3, 10, 25), solo(25),
    cpu(1, 3, 1010), solo(25), cpu(7, 7), solo(25),
    cpu(3, 10, 1515),
]

ZONES = [list(range(8 * y, 8 * y + 8)) for y in range(8)]  # end-of-level wipe, one row at a time
AWARD_SCORES = [1000] * 18
BACKGROUND_TILES = [0] * (12 * 13)  # 12 per row from 2 cells left and 3 rows above the board
TUTORIAL_MOVES = [
    [3, 3, 3, 4],  # level 0: red down into row 4 (the tutorial's target colour is red)
    [4, 4, 5, 4],  # level 1
    [3, 3, 3, 3],  # level 10: only x, y are read; points at a buried cell
]


def main():
    assert sum(CHAPTERS) == len(LEVELS)
    # read: [0] ints per level, [1] levels, [3] AI row length, [4] AI rows, [6] x [7] x [8]
    # board width, height, sets, [11] chapters, [13] zones
    header = [8, len(LEVELS), 0, 5, len(AI_ROWS), 0, 8, 8, len(BOARDS), 0, 0,
              len(CHAPTERS), 0, len(ZONES), 0, 0]
    ints = header + CHAPTERS + sum(LEVELS, []) + sum(AI_ROWS, []) + sum(BOARDS, [])
    for zone in ZONES:
        ints += [len(zone)] + zone
    for block in (AWARD_SCORES, BACKGROUND_TILES, []):  # [] = the block the game skips
        ints += [len(block)] + block
    ints += [len(TUTORIAL_MOVES)] + sum(TUTORIAL_MOVES, [])
    os.makedirs(OUT, exist_ok=True)
    with open(os.path.join(OUT, 'data.bin'), 'wb') as f:
        f.write(struct.pack('>%di' % len(ints), *ints))


if __name__ == '__main__':
    main()
