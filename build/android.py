#!/usr/bin/env python3
"""Android build step for Maven (generate-sources): unpacks the AARs that copy-dependencies put in
target/aars (their classes onto the class path), then runs aapt to make R and resources.ap_, and
writes the file through which Robolectric finds the app's resources and manifest.
Usage: android.py <project dir> <framework-res.apk> [<out dir for R> <resources.ap_>]"""
import os
import re
import subprocess
import sys
import zipfile

base, framework = os.path.abspath(sys.argv[1]), sys.argv[2]
target = os.path.join(base, "target")
gen = sys.argv[3] if len(sys.argv) > 3 else os.path.join(target, "generated-sources", "r")
apk = sys.argv[4] if len(sys.argv) > 4 else os.path.join(target, "resources.ap_")
aars = os.path.join(target, "aars")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")

res_dirs, packages = [], []
for name in sorted(os.listdir(aars)):
    if not name.endswith(".aar"):
        continue
    out = os.path.join(target, "aar", name[:-4])
    with zipfile.ZipFile(os.path.join(aars, name)) as aar:
        if not os.path.isdir(out):
            aar.extractall(out)
            classes = os.path.join(target, "test-classes" if name.startswith("androidx.test.") else "classes")
            libs = os.path.join(out, "libs")
            jars = [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")] if os.path.isdir(libs) else []
            for jar in [os.path.join(out, "classes.jar")] + jars:
                if os.path.isfile(jar):
                    with zipfile.ZipFile(jar) as j:
                        j.extractall(classes, [n for n in j.namelist() if not n.startswith("META-INF/")])
    res = os.path.join(out, "res")
    if os.path.isdir(res) and os.listdir(res):
        res_dirs.append(res)
        with open(os.path.join(out, "AndroidManifest.xml")) as f:
            packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))

os.makedirs(gen, exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-S", os.path.join(base, "src", "main", "res")]
for res in res_dirs:
    cmd += ["-S", res]
cmd += ["-I", framework, "-J", gen, "--extra-packages", ":".join(packages), "-F", apk]
subprocess.run(cmd, check=True)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.lorbeno.mobile\n"
            % (apk, manifest))
