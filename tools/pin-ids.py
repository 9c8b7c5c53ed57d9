#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins each resource that src/main/res defines, and that a
resource id holder class in src/main/java names, to the holder's id (all holders agree).
Run from the project root after adding resources:  python3 tools/pin-ids.py"""
import os, re, sys
# anim (0x01) and attr (0x04) are not pinned: Debian's aapt (v1) requires attr to be the first type.
TYPE_BYTE = {'animator': 0x02, 'array': 0x03, 'bool': 0x05, 'color': 0x06,
             'dimen': 0x07, 'drawable': 0x08, 'id': 0x09, 'integer': 0x0a, 'layout': 0x0c, 'menu': 0x0d, 'plurals': 0x0e, 'raw': 0x0f,
             'string': 0x10, 'style': 0x11, 'xml': 0x13}
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'bool': 'bool', 'integer': 'integer',
              'style': 'style', 'attr': 'attr', 'string-array': 'array', 'integer-array': 'array',
              'array': 'array', 'drawable': 'drawable'}
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
res = os.path.join(root, 'src/main/res')
ids = {}
for d, _, fs in os.walk(os.path.join(root, 'src/main/java')):
    for f in fs:
        if f.endswith('.java'):
            for n, v in re.findall(r'static\s+(?:final\s+)?int\s+(\w+)\s*=\s*(0x7f[0-9a-fA-F]{6}|21\d{8})\s*;',
                                   open(os.path.join(d, f), encoding='utf-8').read()):
                v = int(v, 0)
                ids.setdefault((v >> 16) & 0xff, {})[n] = v
defined = set()
for d in os.listdir(res):
    t = d.split('-')[0]
    for f in os.listdir(os.path.join(res, d)):
        p = os.path.join(res, d, f)
        if t == 'values':
            if f == 'public.xml':
                continue
            src = open(p, encoding='utf-8').read()
            for tag, name in re.findall(r'<(string|color|dimen|bool|integer|style|attr|string-array|integer-array|array|drawable)\s+name="([^"]+)"', src):
                defined.add((VALUE_TAGS[tag], name))
            for tag, name in re.findall(r'<item\s+type="(\w+)"\s+name="([^"]+)"', src):
                defined.add((tag, name))
            for name, tag in re.findall(r'<item\s+name="([^"]+)"\s+type="(\w+)"', src):
                defined.add((tag, name))
            for name in re.findall(r'<attr\s+name="(\w+)"\s+format', src):
                defined.add(('attr', name))
        else:
            defined.add((t, f.split('.')[0]))
        if t in ('layout', 'menu', 'xml') or (t == 'drawable' and f.endswith('.xml')):
            for name in re.findall(r'@\+id/(\w+)', open(p, encoding='utf-8').read()):
                defined.add(('id', name))
rows = []
for t, n in sorted(defined):
    b = TYPE_BYTE.get(t)
    v = ids.get(b, {}).get(n.replace('.', '_')) if b else None
    # aapt (v1) needs attr as the first type: anims held at 0x7f01.... can't keep that number
    if v is not None and (v >> 16) & 0xff == 0x01 and t != 'attr':
        continue
    if v is not None:
        rows.append(f'    <public type="{t}" name="{n}" id="0x{v:08x}"/>')
out = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Written by tools/pin-ids.py: ids from the resource id holder classes. -->', '<resources>'] + rows + ['</resources>']
open(os.path.join(res, 'values/public.xml'), 'w').write('\n'.join(out) + '\n')
print(f'pinned {len(rows)} of {len(defined)} resources')
