#!/usr/bin/env bash
# Build step (called by pom.xml at generate-sources): unpacks the support-library AARs that
# copy-dependencies left in target/aar/{main,test}, puts their classes on the class paths, and runs
# aapt over the app's resources and theirs to make R.java and the resource apk Robolectric reads.
set -euo pipefail
T=target
S=""
X=""
for scope in main test; do
	if [ "$scope" = main ]; then dest=$T/classes; else dest=$T/test-classes; fi
	mkdir -p "$dest"
	for f in $T/aar/$scope/*.aar; do
		[ -e "$f" ] || continue
		d=$T/aar/x/$(basename "$f" .aar)
		mkdir -p "$d"
		unzip -qo "$f" -d "$d"
		for j in "$d"/classes.jar "$d"/libs/*.jar; do
			# 11: the jar holds nothing but META-INF
			[ -f "$j" ] && { unzip -qo "$j" -d "$dest" -x 'META-INF/*' || [ $? = 11 ]; }
		done
		if [ "$scope" = main ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
			S="$S -S $d/res"
			X="$X:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
		fi
	done
done
mkdir -p $T/generated-sources/aapt
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
	-I /usr/share/android-framework-res/framework-res.apk -S src/main/res $S \
	-A src/main/assets --extra-packages "telvadex.benhvathuoc$X" \
	-J $T/generated-sources/aapt -F $T/evdict_lite.ap_
