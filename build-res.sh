#!/bin/bash
# Unpacks the AARs that copy-dependencies left in $1/aar (classes into classes/ or, for
# Robolectric's androidx.test ones, test-classes/) and runs Debian's aapt over the app's
# res/ and the AARs' res/, making R.java and resources.ap_.
set -e
T="$1"; B="$(cd "$(dirname "$0")" && pwd)"
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"
RES=()
for a in "$T"/aar/*.aar; do
  d="${a%.aar}"
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  case "$(basename "$d")" in androidx.*) out="$T/test-classes" ;; *) out="$T/classes" ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  [ "$out" = "$T/classes" ] && [ -d "$d/res/values" ] && RES+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$B/src/main/res" "${RES[@]}" \
  --extra-packages android.support.v7.appcompat:android.support.v7.cardview:android.support.coordinatorlayout:android.support.design:android.support.v7.recyclerview:android.support.compat:android.support.mediacompat:android.support.transition \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
