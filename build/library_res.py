# Prepares a copy of a library's res/ for Debian's aapt2 and its API 29 framework:
# - an android: attribute the framework lacks becomes, inside a styleable, an app attribute named android_<name>
#   (so the library's R keeps its <Styleable>_android_<name> index, which no XML sets); elsewhere it is dropped;
# - <macro> (newer than this aapt2) is replaced by its value where it is used.
# Usage: python3 build/library_res.py <res dir> <file listing the framework's attribute names>
import pathlib, re, sys

res, known = pathlib.Path(sys.argv[1]), set(open(sys.argv[2]).read().split())
files = list(res.rglob('*.xml'))
missing = lambda name: name not in known
macro = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')
macros = {}
for f in files:
    text = f.read_text()
    macros.update(macro.findall(text))
    text = macro.sub('', text)
    text = re.sub(r'<attr name="android:(\w+)"\s*/>',
                  lambda m: '<attr name="android_%s" format="reference|string|color|dimension|boolean|integer|float"/>'
                  % m.group(1) if missing(m.group(1)) else m.group(0), text)
    text = re.sub(r'[ \t]*<item name="android:(\w+)"[^>]*>[^<]*</item>\n?',
                  lambda m: '' if missing(m.group(1)) else m.group(0), text)
    text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: '' if missing(m.group(1)) else m.group(0), text)
    f.write_text(text)
for f in files:
    text = f.read_text()
    if '@macro/' in text:
        f.write_text(re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text))
