# Writes each library's R class: the names in the library's own R.txt, with the ids of the app's final link.
# Usage: python3 build/library_r.py <app R.txt> <out dir> <package>=<library R.txt>...
import collections, os, sys

def read(path):
    table = collections.OrderedDict()
    for line in open(path):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table

final = read(sys.argv[1])
for arg in sys.argv[3:]:
    package, symbols = arg.split('=', 1)
    types = collections.OrderedDict()
    for (kind, name) in read(symbols):
        if (kind, name) in final:
            types.setdefault(kind, []).append((name,) + final[(kind, name)])
    folder = os.path.join(sys.argv[2], *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w') as out:
        out.write('package %s;\n\npublic final class R {\n' % package)
        for kind, fields in types.items():
            out.write('  public static final class %s {\n' % kind)
            for name, java_type, value in fields:
                out.write('    public static final %s %s = %s;\n' % (java_type, name, value.replace('{ ', 'new int[] { ') if java_type == 'int[]' else value))
            out.write('  }\n')
        out.write('}\n')
