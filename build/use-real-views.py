#!/usr/bin/env python3
"""Swaps the platform stand-ins in src/main/res/layout for the app's own view classes once those exist.

Layouts were written while some custom views (FywTextView, SuperTextView, LoadingLayout, ...) were not
in the tree yet; each such view carries the comment `<!-- stand-in for <class> (not in the tree yet) -->`
right before its tag. For every class that now exists (src/main/java, stubs/java or target/classes),
this renames the tag (and its closing tag) to the class and drops the comment. Run from the project root.
"""
import glob, os, re, sys

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")

def exists(cls):
    p = cls.replace(".", "/")
    return bool(glob.glob(os.path.join(base, "src/main/java", p + ".*")) or glob.glob(os.path.join(base, "stubs/java", p + ".*"))
                or os.path.exists(os.path.join(base, "target/classes", p + ".class")))

MARK = re.compile(r"[ \t]*<!-- stand-in for ([\w.]+) \(not in the tree yet\) -->\n([ \t]*)<([\w.]+)")
for path in sorted(glob.glob(os.path.join(base, "src/main/res/layout*/*.xml"))):
    text = open(path, encoding="utf-8").read()
    changed = False
    while True:
        for m in MARK.finditer(text):
            if exists(m.group(1)):
                break
        else:
            break
        cls, pad, tag = m.group(1), m.group(2), m.group(3)
        start = m.end()
        # find the end of this element: self-closed, or the matching closing tag
        depth, pos, end_open = 0, start, None
        for t in re.finditer(r"<(/?)([\w.]+)[^>]*?(/?)>", text[start - len(tag) - 1:]):
            if t.group(2) != tag:
                continue
            if t.group(1):
                depth -= 1
            elif not t.group(3):
                depth += 1
            elif depth == 0:
                end_open = None
                break
            if depth == 0:
                end_open = start - len(tag) - 1 + t.start()
                break
        if end_open is not None:
            text = text[:end_open] + "</" + cls + ">" + text[end_open + len(tag) + 3:]
        text = text[:m.start()] + pad + "<" + cls + text[start:]
        changed = True
    if changed:
        open(path, "w", encoding="utf-8").write(text)
        print("updated", os.path.relpath(path, base))
