#!/usr/bin/env python3
"""The Android build's part that Maven lacks (see README): unpacks the AARs that
copy-dependencies put in target/aar/{main,test}, links the app's and the libraries'
resources with aapt 1 into target/resources.ap_, compiles R for the app and each
library package, and writes Robolectric's test_config.properties."""
import glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
framework = sys.argv[2] if len(sys.argv) > 2 else '/usr/share/android-framework-res/framework-res.apk'
target = os.path.join(base, 'target')
app_package = 'com.prilazo.alto.browser'
work = os.path.join(target, 'android')
# android:lStar (API 31) is unknown to the API 29 framework-res that aapt links against: it leaves
# the styleables, and R gets it back with its public id so library code finds its index.
LSTAR = 0x01010647
lstar_styleables = set()
shutil.rmtree(work, ignore_errors=True)


def unpack_classes(aar, out):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                jar = os.path.join(work, 'jar.tmp')
                with open(jar, 'wb') as f:
                    f.write(z.read(name))
                with zipfile.ZipFile(jar) as j:
                    for entry in j.namelist():
                        if entry.startswith('META-INF/') and not entry.endswith('.kotlin_module') \
                                and not entry.startswith('META-INF/services/'):
                            continue
                        j.extract(entry, out)


def explode(aar):
    """Res, R.txt and manifest of a library, or None when it has no resources."""
    name = os.path.basename(aar)[:-4]
    out = os.path.join(work, 'aar', name)
    with zipfile.ZipFile(aar) as z:
        members = [m for m in z.namelist() if m.startswith('res/') or m in ('R.txt', 'AndroidManifest.xml')]
        z.extractall(out, members)
    manifest = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
    package = re.search(r'package="([^"]+)"', manifest).group(1)
    has_r = os.path.exists(os.path.join(out, 'R.txt')) and os.path.getsize(os.path.join(out, 'R.txt')) > 0
    res = os.path.join(out, 'res')
    return (package if has_r else None), (res if os.path.isdir(res) and os.listdir(res) else None)


def patch_library_res(res):
    """What aapt 1 can't read in resources made for aapt2; folders for APIs above the framework's 29 go."""
    for folder in glob.glob(os.path.join(res, '*-v[0-9]*')):
        if int(re.search(r'-v(\d+)', folder).group(1)) > 29:
            shutil.rmtree(folder)
    paths = glob.glob(os.path.join(res, '**', '*.xml'), recursive=True)
    macros = {}
    for path in paths:
        for name, value in re.findall(r'<macro name="([^"]+)"\s*>(.*?)</macro>', open(path, encoding='utf-8').read(), re.S):
            macros[name] = value.strip()
    for path in paths:
        text = open(path, encoding='utf-8').read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<attr\b[^>]*name="android:[^"]+"[^>]*>',
                     lambda tag: re.sub(r'\s+format="[^"]*"', '', tag.group(0)), new)
        new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
        lstar_styleables.update(re.findall(r'<declare-styleable name="([^"]+)">(?:(?!</declare-styleable>).)*<attr name="android:lStar"', new, re.S))
        new = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', new)
        new = re.sub(r'\s+android:lStar="[^"]*"', '', new)
        new = re.sub(r'\s*<macro\b[^>]*>.*?</macro>', '', new, flags=re.S)
        while '@macro/' in new:
            new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], new)
        if os.path.basename(os.path.dirname(path)).startswith('layout'):
            new = new.replace('"@id/', '"@+id/')

        def dedupe(match):
            seen, lines = set(), []
            for line in match.group(0).split('\n'):
                attr = re.search(r'<attr name="([^"]+)"', line)
                if attr and attr.group(1) in seen and line.strip().endswith('/>'):
                    continue
                if attr:
                    seen.add(attr.group(1))
                lines.append(line)
            return '\n'.join(lines)
        new = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, new, flags=re.S)
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)


def restore_lstar(r_java):
    text = open(r_java, encoding='utf-8').read()
    for name in lstar_styleables:
        array = re.search(r'public static final int\[\] %s = \{([^}]*)\};' % name, text)
        if not array:
            continue
        ids = [int(i, 16) for i in re.findall(r'0x[0-9a-fA-F]+', array.group(1))]
        position = sum(1 for i in ids if i < LSTAR)
        ids.insert(position, LSTAR)
        text = text[:array.start(1)] + ', '.join('0x%08x' % i for i in ids) + text[array.end(1):]
        text = re.sub(r'(public static final int %s_\w+ = )(\d+);' % name,
                      lambda f: '%s%d;' % (f.group(1), int(f.group(2)) + (int(f.group(2)) >= position)), text)
        text = text.replace(array.group(0)[:array.group(0).index('{')],
                            'public static final int %s_android_lStar = %d;\n        ' % (name, position)
                            + array.group(0)[:array.group(0).index('{')], 1)
    open(r_java, 'w', encoding='utf-8').write(text)


def stage_app_res():
    """aapt 1 knows no res/navigation: graphs become xml resources with their ids declared."""
    res = os.path.join(work, 'res')
    shutil.copytree(os.path.join(base, 'src', 'main', 'res'), res)
    for graph in glob.glob(os.path.join(res, 'navigation*', '*.xml')):
        folder = os.path.basename(os.path.dirname(graph)).replace('navigation', 'xml', 1)
        os.makedirs(os.path.join(res, folder), exist_ok=True)
        text = open(graph, encoding='utf-8').read().replace('"@id/', '"@+id/')
        open(os.path.join(res, folder, os.path.basename(graph)), 'w', encoding='utf-8').write(text)
        os.remove(graph)
    for folder in glob.glob(os.path.join(res, 'navigation*')):
        os.rmdir(folder)
    for path in glob.glob(os.path.join(res, '**', '*.xml'), recursive=True):
        text = open(path, encoding='utf-8').read()
        if '@navigation/' in text:
            open(path, 'w', encoding='utf-8').write(text.replace('@navigation/', '@xml/'))
    return res


def main():
    os.makedirs(work)
    packages, res_dirs = [], []
    for scope, out in (('main', 'classes'), ('test', 'test-classes')):
        for aar in sorted(glob.glob(os.path.join(target, 'aar', scope, '*.aar'))):
            if scope == 'test' and os.path.exists(aar.replace('/test/', '/main/')):
                continue
            unpack_classes(aar, os.path.join(target, out))
            package, res = explode(aar)
            if package and package != app_package and package not in packages:
                packages.append(package)
            if res:
                patch_library_res(res)
                res_dirs.append(res)
    app_res = stage_app_res()
    r_dir = os.path.join(work, 'r')
    os.makedirs(r_dir)
    assets = os.path.join(base, 'src', 'main', 'assets')
    apk = os.path.join(target, 'resources.ap_')
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', os.path.join(base, 'src', 'main', 'AndroidManifest.xml'), '-S', app_res]
    for res in res_dirs:
        command += ['-S', res]
    if os.path.isdir(assets):
        command += ['-A', assets]
    command += ['-I', framework, '--extra-packages', ':'.join(packages), '-J', r_dir, '-F', apk]
    subprocess.run(command, check=True)
    sources = glob.glob(os.path.join(r_dir, '**', 'R.java'), recursive=True)
    for source in sources:
        restore_lstar(source)
    subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '17',
                    '-d', os.path.join(target, 'classes')] + sources, check=True)
    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_merged_manifest=%s\n' % os.path.join(base, 'src', 'main', 'AndroidManifest.xml'))
        f.write('android_merged_assets=%s\n' % (assets if os.path.isdir(assets) else work))
        f.write('android_custom_package=%s\n' % app_package)


main()
