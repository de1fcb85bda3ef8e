#!/usr/bin/env python3
# Stand-in for the load bank device, which these machines lack; not a rebuild of it.
# Opens a pseudo-terminal and prints the path of its terminal end, to enter at the program's port
# prompt. Each line on standard input with nine readings separated by blanks (AC voltage R-Y, Y-B,
# B-R, AC current R, Y, B, frequency, DC voltage, DC current) is sent as one '*'-terminated frame.
import os
import pty
import sys
import tty

WIDTHS = [3, 3, 3, 3, 3, 3, 3, 5, 4]  # the field widths that MyMain reads

master, terminal = pty.openpty()
tty.setraw(terminal)
print(os.ttyname(terminal), flush=True)

for line in sys.stdin:
    readings = line.split()
    if len(readings) != len(WIDTHS):
        continue
    fields = [reading.rjust(width, "0") for reading, width in zip(readings, WIDTHS)]
    os.write(master, ("LB01:" + ", ".join(fields) + "*").encode())
