#!/usr/bin/env python3
"""Copy library res/ dirs into a form that Debian's aapt v1 (Android 10) accepts
when linking against the API-29 framework-res.apk.

usage: aar-res-filter.py FRAMEWORK_RES.apk OUT_DIR LIBDIR[=NAME] ...
  each LIBDIR is an exploded AAR (with res/); output goes to OUT_DIR/NAME.

Rewrites (all found on appcompat 1.7 / material 1.12 / constraintlayout 2.2 / core 1.15 / compose 1.7):
  * resource dirs qualified -v30 and above are dropped (API-29 framework lacks their attrs)
  * <id name="x"/> (aapt2 shorthand)            -> <item type="id" name="x"/>
  * <macro name="m">V</macro> + @macro/m (aapt2)  -> @macro/m replaced by V, <macro> removed
  * "@id/x" in layouts etc. -> "@+id/x"            (aapt v1 rejects forward references)
  * <dimen name="x">30%</dimen>                  -> <item type="dimen" format="fraction">
  * <dimen name="x">4</dimen> (no unit)           -> <item type="dimen" format="float">
  * <attr name="android:x" format="..."/>          -> format dropped (aapt v1: "already defined")
  * android:x attributes that API 29 does not have publicly (android:lStar, ...): removed from XML
    attributes and style <item>s; in <declare-styleable> replaced by a local attr "android_x" so that
    the R.styleable.<S>_android_x field the library code reads still exists (zz-android-attr-standins/)
  * @android:type/name references to resources API 29 lacks are reported (kept)
"""
import os, re, shutil, subprocess, sys

fw, out_dir, libs = sys.argv[1], sys.argv[2], sys.argv[3:]

public = set()
for line in subprocess.run(["aapt", "dump", "resources", fw], capture_output=True, text=True).stdout.splitlines():
    m = re.search(r"spec resource 0x\w+ android:(\w+)/(\S+): flags=0x(\w+)", line)
    if m and int(m.group(3), 16) & 0x40000000:
        public.add(f"{m.group(1)}/{m.group(2)}")
fw_attrs = {p.split("/", 1)[1] for p in public if p.startswith("attr/")}

VDIR = re.compile(r"-v(\d+)(?:-|$)")
stats = {}
standins = set()


def bump(k, n=1):
    stats[k] = stats.get(k, 0) + n


# pass 1: macros, from every library (they are referenced only by their own library in practice)
macros = {}
MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
for spec in libs:
    src = spec.split("=")[0]
    for root, _, files in os.walk(os.path.join(src, "res")):
        for f in files:
            if f.endswith(".xml") and os.path.basename(root).startswith("values"):
                for m in MACRO.finditer(open(os.path.join(root, f), encoding="utf-8").read()):
                    macros[m.group(1)] = m.group(2).strip()


def unknown_android_attr(name):
    return name not in fw_attrs


def fix_xml(text, is_values):
    n0 = len(text)
    if is_values:
        text, k = MACRO.subn("", text); bump("macro defs removed", k)
        text, k = re.subn(r"<id(\s)", r'<item type="id"\1', text); bump("<id> rewritten", k)
        text = text.replace("</id>", "</item>")
        # <dimen name="x">30%</dimen>: aapt v1 "Fraction types not allowed"
        text, k = re.subn(r'<dimen\s+name="([^"]+)"\s*>\s*(-?[\d.]+%p?)\s*</dimen>',
                          r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
        bump("fraction <dimen> rewritten", k)
        # <dimen name="x">4</dimen> (a bare number, used as a weight): aapt v1 "Integer types not allowed"
        text, k = re.subn(r'<dimen\s+name="([^"]+)"\s*>\s*(-?[\d.]+)\s*</dimen>',
                          r'<item name="\1" type="dimen" format="float">\2</item>', text)
        bump("unitless <dimen> rewritten", k)
        # <attr format="x" name="android:y"/> / <attr name="android:y" format="x"/>
        def attr_fmt(m):
            tag = m.group(0)
            if 'name="android:' in tag and "format=" in tag:
                bump("android attr format dropped")
                tag = re.sub(r'\s+format="[^"]*"', "", tag)
            return tag
        text = re.sub(r"<attr\s[^>]*>", attr_fmt, text)
        # styleable entries / style items naming framework attrs that API 29 lacks
        def drop_attr(m):
            if unknown_android_attr(m.group(1)):
                bump("unknown android:attr removed: " + m.group(1)); return ""
            return m.group(0)
        # ... inside <declare-styleable>, library code still reads R.styleable.<S>_android_<x>: keep the
        # field by declaring a local attr literally named "android_<x>" (same field name; never set)
        def stand_in_attr(m):
            if unknown_android_attr(m.group(1)):
                bump("styleable android:attr -> local stand-in: " + m.group(1))
                standins.add(m.group(1))
                return f'<attr name="android_{m.group(1)}"/>'
            return m.group(0)
        text = re.sub(r'<attr\s+name="android:(\w+)"\s*/>', stand_in_attr, text)
        text = re.sub(r'<item\s+name="android:(\w+)"[^>]*>[^<]*</item>', drop_attr, text)
    # XML attributes android:x="..." in layouts, drawables, color state lists
    def drop_xml_attr(m):
        if unknown_android_attr(m.group(1)):
            bump("unknown android:attr removed: " + m.group(1)); return ""
        return m.group(0)
    text = re.sub(r'\s+android:(\w+)="[^"]*"', drop_xml_attr, text)
    if not is_values:
        # aapt v1 rejects forward references (@id/x before @+id/x); "@+id/x" anywhere is harmless
        text, k = re.subn(r'"@id/', '"@+id/', text); bump("@id -> @+id", k)
    def macro_ref(m):
        bump("@macro refs inlined")
        return macros[m.group(1)]
    text = re.sub(r"@macro/(\w+)", macro_ref, text)
    for t, n in set(re.findall(r"[@?]android:(\w+)/(\w+)", text)):
        if f"{t}/{n}" not in public and t != "attr":
            bump(f"WARN reference to missing @android:{t}/{n}")
    return text


for spec in libs:
    src, _, name = spec.partition("=")
    name = name or os.path.basename(src.rstrip("/"))
    res = os.path.join(src, "res")
    dst_root = os.path.join(out_dir, name)
    if not os.path.isdir(res):
        continue
    for d in sorted(os.listdir(res)):
        m = VDIR.search(d)
        if m and int(m.group(1)) > 29:
            bump(f"dirs -v{m.group(1)} dropped"); continue
        for root, _, files in os.walk(os.path.join(res, d)):
            rel = os.path.relpath(root, res)
            os.makedirs(os.path.join(dst_root, rel), exist_ok=True)
            for f in files:
                s, t = os.path.join(root, f), os.path.join(dst_root, rel, f)
                if f.endswith(".xml"):
                    txt = open(s, encoding="utf-8").read()
                    open(t, "w", encoding="utf-8").write(fix_xml(txt, d.startswith("values")))
                else:
                    shutil.copyfile(s, t)

if standins:   # one definition of every stand-in attr, in its own pseudo-library dir
    d = os.path.join(out_dir, "zz-android-attr-standins", "values")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "values.xml"), "w") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for n in sorted(standins):
            f.write(f'    <attr name="android_{n}" format="reference|string|color|dimension|boolean|integer|float|fraction"/>\n')
        f.write("</resources>\n")

for k in sorted(stats):
    print(f"  aar-res-filter: {k}: {stats[k]}")
