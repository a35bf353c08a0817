#!/bin/bash
# Run by Maven: the AndroidX classes into target/classes, and the resources apk.
set -e
a=target/androidx
mkdir -p target/gen
if [ ! -f $a/done ]; then
  while read g v names; do for n in $(eval echo $names); do
    type=${n##*.}; [ $type = jar ] || type=aar
    mvn -q dependency:copy -Dartifact=androidx.$g:${n%.jar}:$v:$type -DoutputDirectory=$a
  done; done <<LIST
compose.ui 1.12.1 ui{,-geometry,-graphics,-text,-unit,-util}-android
compose.runtime 1.12.1 runtime{,-saveable,-annotation,-retain}-android
compose.foundation 1.12.1 foundation{,-layout}-android
compose.animation 1.12.1 animation{,-core}-android
compose.material 1.12.1 material-ripple-android
compose.material3 1.4.0 material3-android
activity 1.13.0 activity{,-compose}
core 1.18.0 core{,-ktx}
core 1.0.0 core-viewtree
lifecycle 2.9.4 lifecycle-{runtime{,-compose},viewmodel{,-savedstate}}-android lifecycle-common-jvm.jar
savedstate 1.3.2 savedstate{,-compose}-android
navigationevent 1.0.0 navigationevent{,-compose}-android
arch.core 2.2.0 core-runtime core-common.jar
emoji2 1.4.0 emoji2
customview 1.0.0 customview-poolingcontainer
collection 1.5.0 collection-jvm.jar
test 1.8.0 monitor
LIST
  for f in $a/*.aar; do unzip -qo $f -d ${f%.aar}; mv ${f%.aar}/classes.jar $f.jar; done
  for f in $a/*.jar; do unzip -qo $f -d target/classes; done
  # This aapt refuses <id name=.../> and android:lStar.
  sed -i -e 's/<id name=/<item type="id" name=/' -e /android:lStar/d $a/*/res/values*/*.xml
  touch $a/done
fi
aapt package -fm --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $(printf -- '-S %s ' $a/*/res) \
  -I /usr/share/android-framework-res/framework-res.apk -J target/gen -F target/app.apk \
  --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' $a/*/AndroidManifest.xml | paste -sd:)
javac -nowarn -d target/classes $(find target/gen -name R.java ! -path '*/jalroza/*')
