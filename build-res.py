"""Run by Maven in generate-sources, after the AARs are copied to target/aar.

Puts each AAR's classes.jar into target/classes (so on the compile and test class path), and runs
Debian's aapt over src/main/res and the AARs' res: R.java for the app and for each AAR package
with resources, and the resource APK that Robolectric reads. aapt is older than the AARs, so their
values are first written in the form it reads (see old_form).
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

os.chdir(os.path.dirname(os.path.abspath(__file__)))
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
KNOWN = set(re.findall(r'android:attr/(\w+):', subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK],
                                                             capture_output=True, text=True).stdout))
MACRO = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')


def old_form(text, macros):
    text = re.sub(r'<id name=', '<item type="id" name=', text).replace('"@id/', '"@+id/')
    text = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', text)
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = MACRO.sub('', text)
    # Framework attributes newer than this aapt's framework are left out; a styleable keeps a local
    # stand-in, so that its R fields stay.
    newer = lambda m: m.group(0) if m.group(1) in KNOWN else ''
    text = re.sub(r'<attr name="android:(\w+)"\s*/>', lambda m: m.group(0) if m.group(1) in KNOWN
                  else f'<attr name="android_{m.group(1)}" format="reference"/>', text)
    text = re.sub(r'\s*<item name="android:(\w+)">[^<]*</item>', newer, text)
    text = re.sub(r'\s+android:(\w+)="[^"]*"', newer, text)
    return re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)


res, packages = [], []
for aar in sorted(glob.glob('target/aar/*.aar')):
    out = aar[:-len('.aar')]
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    if os.path.exists(out + '/classes.jar'):
        with zipfile.ZipFile(out + '/classes.jar') as z:
            z.extractall('target/classes')
    for newer in glob.glob(out + '/res/*-v[3-9][0-9]'):
        shutil.rmtree(newer)
    files = glob.glob(out + '/res/*/*')
    if not files:
        continue
    macros = {}
    for f in files:
        if '/values' in f:
            macros.update(MACRO.findall(open(f, encoding='utf-8').read()))
    for f in files:
        if f.endswith('.xml'):
            text = open(f, encoding='utf-8').read()
            open(f, 'w', encoding='utf-8').write(old_form(text, macros))
    res += ['-S', out + '/res']
    packages.append(re.search(r'package="([^"]+)"', open(out + '/AndroidManifest.xml').read())[1])

os.makedirs('target/generated-sources/r', exist_ok=True)
sys.exit(subprocess.call(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--extra-packages', ':'.join(packages),
                '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res', *res, '-A', 'src/main/assets',
                '-I', FRAMEWORK,
                '-J', 'target/generated-sources/r', '-F', 'target/resources.ap_']))
