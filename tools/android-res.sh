#!/usr/bin/env bash
# Android build steps that Maven has no plugin for (no Android SDK, no Gradle here).
#
#   android-res.sh unpack <dir of .aar files> <extract dir> <classes dir>
#       extracts every AAR into <extract dir>/<name>/ and its classes.jar (and libs/*.jar)
#       into <classes dir>, so that javac and surefire see the AAR classes.
#   android-res.sh aapt <basedir> <build dir> [own packages, colon-separated]
#       compiles src/main/res plus the res/ of every AAR under <build dir>/aar/main with
#       Debian's aapt (aapt 1, package `aapt`) against Debian's framework-res.apk
#       (package `android-framework-res`, Android 10 / API 29), and writes
#         <build dir>/generated-sources/r/**/R.java  (app package + one R per AAR package)
#         <build dir>/resources.ap_                   (resource table, for Robolectric)
#       and an R for each of the project's own packages named in the third argument, and
#       R2 (ButterKnife's copy of R) beside the app package's R.
set -euo pipefail

unpack() {
  local files=$1 extract=$2 classes=$3
  mkdir -p "$extract" "$classes"
  shopt -s nullglob
  for aar in "$files"/*.aar; do
    local n; n=$(basename "$aar" .aar)
    rm -rf "${extract:?}/$n"; mkdir -p "$extract/$n"
    unzip -q -o "$aar" -d "$extract/$n"
    for j in "$extract/$n/classes.jar" "$extract/$n"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/MANIFEST.MF' -d "$classes"
    done
  done
}

run_aapt() {
  local BASE=$1 OUT=$2 OWN=${3:-}
  local AAPT=${AAPT:-aapt}
  local FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
  local MANIFEST=$BASE/src/main/AndroidManifest.xml
  local AARS=$OUT/aar/main RES=$OUT/aar-res GEN=$OUT/generated-sources/r

  command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
  [ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

  rm -rf "$RES" "$GEN"; mkdir -p "$RES" "$GEN"
  local app_pkg; app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

  local res_args=() pkgs=() d n p
  [ -n "$OWN" ] && IFS=: read -r -a pkgs <<<"$OWN"
  shopt -s nullglob
  for d in "$AARS"/*/; do
    d=${d%/}; n=$(basename "$d")
    if [ -f "$d/AndroidManifest.xml" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && [ "$p" != "$app_pkg" ] && pkgs+=("$p")
    fi
    if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
      cp -r "$d/res" "$RES/$n"
      res_args+=(-S "$RES/$n")
    fi
  done

  # aapt2-era syntax that aapt 1 rejects:
  #  * <id name="x"/>  -> <item type="id" name="x"/>
  #  * android:lStar (API 31) is not in the API-29 framework: declare a local attr
  #    "android_lStar" instead; R.styleable.ColorStateListItem_android_lStar keeps its name
  if [ ${#res_args[@]} -gt 0 ]; then
    find "$RES" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
  fi

  local extra=() assets=()
  [ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)")
  [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")

  if [ "${ANDROID_AAPT:-aapt}" = aapt2 ]; then
    # Same inputs through Debian's aapt2 (2.19, also from package `aapt`): it accepts <id name=..>
    # itself, but still needs the android:lStar fix above.
    local C=$OUT/aapt2-compiled r zips=()
    rm -rf "$C"; mkdir -p "$C"
    aapt2 compile --dir "$BASE/src/main/res" -o "$C/app.zip"
    for ((i = 1; i < ${#res_args[@]}; i += 2)); do
      r=${res_args[$i]}
      aapt2 compile --dir "$r" -o "$C/$(basename "$r").zip"
      zips+=(-R "$C/$(basename "$r").zip")
    done
    set -x
    aapt2 link -o "$OUT/resources.ap_" -I "$FRAMEWORK" --manifest "$MANIFEST" \
      "$C/app.zip" "${zips[@]}" --auto-add-overlay \
      "${assets[@]}" --java "$GEN" "${extra[@]}"
    return
  fi
  set -x
  "$AAPT" package -f -m --auto-add-overlay \
    -M "$MANIFEST" \
    -S "$BASE/src/main/res" "${res_args[@]}" \
    "${assets[@]}" \
    -I "$FRAMEWORK" \
    -J "$GEN" \
    "${extra[@]}" \
    -F "$OUT/resources.ap_"
  set +x
  local rdir=$GEN/${app_pkg//.//}
  sed -e 's/public final class R /public final class R2 /' "$rdir/R.java" >"$rdir/R2.java"
}

case "${1:-}" in
  unpack) shift; unpack "$@" ;;
  aapt) shift; run_aapt "$@" ;;
  *) echo "usage: $0 unpack FILES EXTRACT CLASSES | aapt BASEDIR BUILDDIR" >&2; exit 2 ;;
esac
