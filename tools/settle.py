#!/usr/bin/env python3
"""Brings left-out.txt to a fixpoint: compiles (mvn compile, or -Pall with --all), adds every file of
src/main/java that has an error to left-out.txt, and again, until the build compiles.
--errors: compile once and print the errors per file (with -Pall: the gaps of the whole tree).
Usage: tools/settle.py [--all] [--errors] [--offline]"""
import collections, os, re, subprocess, sys
base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(base)
src = os.path.join(base, 'target', 'sources') + '/'
ERR = re.compile(r'^\[ERROR\] (?:file://)?(/\S+?\.(?:kt|java))(?::\[?(\d+)[:,](\d+)\]?)? ?(.*)$')

def compile_errors(all_files):
    cmd = ['mvn', '-B', 'compile'] + (['-Pall'] if all_files else []) + (['-o'] if '--offline' in sys.argv else [])
    env = dict(os.environ, MAVEN_OPTS='-Xmx14g') if all_files else None   # the whole tree needs a large heap
    out = subprocess.run(cmd, capture_output=True, text=True, env=env).stdout
    errors = collections.defaultdict(set)
    for line in out.splitlines():
        m = ERR.match(line)
        if m and m.group(1).startswith(src):
            errors[m.group(1)[len(src):]].add((m.group(2), m.group(3), m.group(4)))
        elif m:
            errors[m.group(1)].add((m.group(2), m.group(3), m.group(4)))
    ok = 'BUILD SUCCESS' in out
    if not ok and not errors:
        sys.stdout.write(out[-5000:])
        sys.exit('build failed without file errors')
    return ok, errors

if '--errors' in sys.argv:
    ok, errors = compile_errors('--all' in sys.argv)
    for f in sorted(errors):
        print(f'== {f}: {len(errors[f])} errors')
        for l, c, msg in sorted(errors[f], key=lambda e: (int(e[0] or 0), int(e[1] or 0))):
            print(f'  {l}:{c} {msg}')
    print(f'{sum(map(len, errors.values()))} errors in {len(errors)} files')
    sys.exit(0)

listed = lambda: [l.strip() for l in open('left-out.txt') if l.strip()]
while True:
    ok, errors = compile_errors(False)
    if ok:
        print(f'compiles; {len(listed())} files left out'); break
    outside = [f for f in errors if f.startswith('/') or not os.path.exists(os.path.join('src/main/java', f))]
    if outside:
        sys.exit('errors outside src/main/java: ' + ', '.join(outside))
    new = sorted(set(listed()) | set(errors))
    print(f'{len(errors)} files with errors; {len(new)} left out')
    open('left-out.txt', 'w').write(''.join(f + '\n' for f in new))
