#!/usr/bin/env python3
"""Resources for the build (Debian's aapt v1): extracts the res/ folders of the AARs in target/aar,
rewrites them for aapt v1 (prepare_res.py), packages them with src/main/res and
src/main/AndroidManifest.xml into target/lib-classes/resources.ap_, compiles R for the app's packages
and each library package into target/lib-classes, and writes the test_config.properties with which
Robolectric finds the resources apk. Skips all of it while nothing it reads has changed.
Usage: res.py <project dir>"""
import glob, os, re, shutil, subprocess, sys, zipfile
base = os.path.abspath(sys.argv[1])
target = os.path.join(base, 'target')
res, manifest = os.path.join(base, 'src/main/res'), os.path.join(base, 'src/main/AndroidManifest.xml')
lib = os.path.join(target, 'lib-classes')
apk = os.path.join(lib, 'resources.ap_')
# the app's packages whose R the code imports (com.syrefen.R and the R of the app's modules)
app_packages = [l.strip() for l in open(os.path.join(base, 'tools', 'r-packages.txt')) if l.strip() and not l.startswith('#')]

inputs = [manifest, os.path.join(base, 'tools', 'r-packages.txt'), os.path.abspath(__file__)] \
    + glob.glob(os.path.join(res, '**'), recursive=True) + glob.glob(os.path.join(base, 'src/main/assets', '**'), recursive=True) \
    + glob.glob(os.path.join(target, 'aar', '*.aar'))
newest = max(os.path.getmtime(p) for p in inputs if os.path.exists(p))
if os.path.exists(apk) and os.path.getmtime(apk) >= newest:
    print('res.py: resources up to date'); sys.exit(0)

libres = os.path.join(target, 'aar-res')
shutil.rmtree(libres, ignore_errors=True)
dirs, packages = [], []
for aar in sorted(glob.glob(os.path.join(target, 'aar', '*.aar'))):
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        if not any(n.startswith('res/') and not n.endswith('/') for n in names):
            continue
        pkg = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode('utf-8')).group(1)
        if pkg.startswith('android.'):
            continue   # the old support library beside androidx: its attributes clash with androidx.core
        out = os.path.join(libres, os.path.basename(aar)[:-4])
        for n in names:
            if n.startswith('res/') and not n.endswith('/'):
                z.extract(n, out)
        dirs.append(os.path.join(out, 'res'))
        if pkg not in packages:
            packages.append(pkg)
subprocess.run([sys.executable, os.path.join(base, 'tools', 'prepare_res.py')] + dirs, check=True)

gen = os.path.join(target, 'generated-sources', 'r')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
os.makedirs(os.path.dirname(apk), exist_ok=True)
extra = [p for p in app_packages[1:] + packages if p != app_packages[0]]
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '--extra-packages', ':'.join(extra), '-J', gen, '-M', manifest,
       '-I', os.path.join(target, 'framework.jar'), '-F', apk]
if os.path.isdir(res):
    cmd += ['-S', res]
for d in dirs:
    cmd += ['-S', d]
assets = os.path.join(base, 'src', 'main', 'assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
subprocess.run(cmd, check=True)
rjava = glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True)
subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-d', lib] + rjava, check=True)
props = os.path.join(lib, 'com', 'android', 'tools')
os.makedirs(props, exist_ok=True)
with open(os.path.join(props, 'test_config.properties'), 'w') as f:
    f.write(f'android_resource_apk={os.path.join(target, "classes", "resources.ap_")}\nandroid_merged_manifest={manifest}\n'
            f'android_merged_assets={os.path.join(base, "src/main/assets")}\nandroid_custom_package={app_packages[0]}\n')
print(f'res.py: {len(dirs)} library res folders, R for {len(rjava)} packages, {apk}')
