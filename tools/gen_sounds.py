# Writes the twelve sounds JQ2009GameCanvas.loadSounds loads (audio/midi) to
# src/main/resources/<name>.mid as silent placeholders. Run from the repo root:
#   python3 tools/gen_sounds.py
# Each is a standard MIDI file, format 0, one track: a tempo event (120 bpm) and, half a second
# later, end-of-track. No notes.
import os
import struct

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'resources')
NAMES = ['menu', 'match', 'illegal', 'outoftime', 'win', 'lose', 'selection', 'nomoves',
         'bossintro', 'normalintro', 'powerup', 'fallingcoin']
DIVISION = 96  # ticks per quarter note

TRACK = (b'\x00\xff\x51\x03' + (500000).to_bytes(3, 'big')  # delta 0, set tempo 500000 us/quarter
         + bytes([DIVISION]) + b'\xff\x2f\x00')  # delta 96 ticks (0.5 s), end of track
MIDI = (b'MThd' + struct.pack('>IHHH', 6, 0, 1, DIVISION)
        + b'MTrk' + struct.pack('>I', len(TRACK)) + TRACK)


def main():
    os.makedirs(OUT, exist_ok=True)
    for name in NAMES:
        with open(os.path.join(OUT, name + '.mid'), 'wb') as f:
            f.write(MIDI)


if __name__ == '__main__':
    main()
