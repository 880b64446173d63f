#!/usr/bin/env python3
"""Writes the stable ids (aapt2 link --stable-ids) that pin the resource ids that the code's constant
classes name (StringResources, ViewIds, LayoutIds and the like hold the numbers 0x7fTTEEEE), for every
such resource that the linked resources define, so that R and those constants agree.
Usage: pin-ids.py SRC_DIR R_JAVA OUT_STABLE_IDS"""
import os, re, sys

TYPES = {0x01: 'anim', 0x03: 'array', 0x05: 'bool', 0x08: 'drawable', 0x0b: 'id', 0x0e: 'layout',
         0x0f: 'menu', 0x11: 'plurals', 0x12: 'string'}
FIELD = re.compile(r'\bint\s+(\w+)\s*=\s*(0x7f[0-9a-fA-F]{6}|21\d{8})\s*;')
ASSIGN = re.compile(r'^\s*(\w+)\s*=\s*(0x7f[0-9a-fA-F]{6}|21\d{8})\s*;', re.M)


def main(src, r_java, out):
    defined = {}
    kind = None
    for line in open(r_java):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            kind = m.group(1)
        m = re.match(r'\s*public static final int (\w+)=', line)
        if m and kind:
            defined.setdefault(kind, set()).add(m.group(1))
    pins, used = {}, set()
    for top, _, files in os.walk(src):
        for f in sorted(files):
            if not f.endswith('.java'):
                continue
            text = open(os.path.join(top, f), encoding='utf-8', errors='replace').read()
            for name, value in FIELD.findall(text) + ASSIGN.findall(text):
                value = int(value, 0)
                kind = TYPES.get((value >> 16) & 0xff)
                if kind and name in defined.get(kind, ()) and (kind, name) not in pins and value not in used:
                    pins[(kind, name)] = value
                    used.add(value)
    with open(out, 'w') as w:
        for (kind, name), value in sorted(pins.items(), key=lambda p: p[1]):
            w.write(f'clientapp.swiftcom.org:{kind}/{name} = 0x{value:08x}\n')


if __name__ == '__main__':
    main(*sys.argv[1:])
