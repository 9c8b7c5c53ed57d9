#!/usr/bin/env python3
"""Called by tools/android-res.sh: rewrites aapt2-only syntax in the unpacked AARs' res/ so that
Debian's aapt (v1) reads it. Arg: target/aars."""
import os, re, sys
aars = sys.argv[1]
xmls = [os.path.join(d, f) for d, _, fs in os.walk(aars) if '/res/' in d + '/' for f in fs if f.endswith('.xml')]
macro = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')
macros = {}
for p in xmls:
    if '/values' in p:
        macros.update(macro.findall(open(p, encoding='utf-8').read()))
for p in xmls:
    src = open(p, encoding='utf-8').read()
    new = macro.sub('', src)
    new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
    new = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', new)
    new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
    new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', new)
    if '/layout' in p:  # aapt2 resolves forward @id references; aapt v1 wants them declared
        new = new.replace('"@id/', '"@+id/')
    if new != src:
        open(p, 'w', encoding='utf-8').write(new)
