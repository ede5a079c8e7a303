// Run by gmavenplus-plugin in generate-sources; gmavenplus binds `project` and `log`.
// 1. every AAR in the resolved dependencies (transitive, any scope):
//      classes.jar and libs/*.jar  -> unpacked into target/classes (so on the compile AND the test class path)
//      res/ and AndroidManifest.xml -> target/aars/<groupId>.<artifactId>/
//    every apklib: src/ -> target/apklibs/<artifactId>/src (a source root), res/ linked like an AAR's
// 2. Debian's aapt (API 29 framework) -> target/generated-sources/r/**/R.java (app + every library package)
//                                        and target/resources.ap_ (the resource apk Robolectric loads)
// 3. target/test-classes/com/android/tools/test_config.properties, read by Robolectric
// 4. stubs/java (library stand-ins) is a source root of the app, stubs/server one of the tests
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream

File base = project.basedir
File target = new File(project.build.directory)
File classes = new File(project.build.outputDirectory)
File genDir = new File(target, 'generated-sources/r')
File apk = new File(target, 'resources.ap_')
File manifest = new File(base, 'src/main/AndroidManifest.xml')
String frameworkRes = project.properties['aapt.framework'] ?: '/usr/share/android-framework-res/framework-res.apk'

def copy = { InputStream is, File f -> f.parentFile.mkdirs(); f.withOutputStream { os -> os << is } }
def unjar = { InputStream is, File dest ->
    def zis = new ZipInputStream(is)
    for (def e = zis.nextEntry; e != null; e = zis.nextEntry)
        if (!e.directory && e.name != 'META-INF/MANIFEST.MF') copy(zis, new File(dest, e.name))
}
// aapt 1 does not read some things that newer AARs contain (written for aapt2): rewrite them
def fixXml = { String path, String s ->
    if (path.startsWith('res/values')) {
        s = s.replaceAll(/<id(\s)/, '<item type="id"$1').replace('</id>', '</item>')    // <id name="x"/> -> <item type="id" name="x"/>
        s = s.replaceAll(/<attr\b[^>]*name="android:[^>]*>/) { it.replaceAll(/\s+format="[^"]*"/, '') } // no format= on android: attrs
    } else {
        s = s.replace('"@id/', '"@+id/')                                               // ids used before they are declared
    }
    s
}

List<String> resArgs = []
Set<String> packages = new LinkedHashSet<>(['com.zalnolor.baseproject'])
project.artifacts.findAll { it.type == 'aar' || it.type == 'apklib' }.each { a ->
    File dir = new File(target, "aars/${a.groupId}.${a.artifactId}")
    new ZipFile(a.file).withCloseable { zip ->
        zip.entries().each { e ->
            if (e.directory) return
            if (e.name == 'classes.jar' || e.name ==~ /libs\/[^\/]+\.jar/) unjar(zip.getInputStream(e), classes)
            else if (e.name.startsWith('src/') && e.name.endsWith('.java')) copy(zip.getInputStream(e), new File(dir, e.name))
            else if (e.name.startsWith('res/') && e.name.endsWith('.xml'))
                new File(dir, e.name).with { parentFile.mkdirs(); setText(fixXml(e.name, zip.getInputStream(e).getText('UTF-8')), 'UTF-8') }
            else if (e.name.startsWith('res/') || e.name == 'AndroidManifest.xml') copy(zip.getInputStream(e), new File(dir, e.name))
        }
    }
    if (new File(dir, 'src').isDirectory()) project.addCompileSourceRoot(new File(dir, 'src').path)
    if (new File(dir, 'res').isDirectory()) {
        resArgs += ['-S', new File(dir, 'res').path]
        def m = new File(dir, 'AndroidManifest.xml').text =~ /\spackage="([^"]+)"/
        if (m.find()) packages << m.group(1) else log.warn("no package in the manifest of ${a}: no R class for it")
    }
}

genDir.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-I', frameworkRes, '-M', manifest.path]
if (new File(base, 'src/main/res').isDirectory()) cmd += ['-S', 'src/main/res']          // first -S wins over later ones
cmd += resArgs
if (new File(base, 'src/main/assets').isDirectory()) cmd += ['-A', 'src/main/assets']
cmd += ['--extra-packages', packages.join(':'), '-J', genDir.path, '-F', apk.path]
log.debug(cmd.join(' '))
Process p
try {
    p = new ProcessBuilder(cmd).directory(base).inheritIO().start()
} catch (IOException e) {
    throw new IllegalStateException('aapt not found: apt-get install aapt android-framework-res', e)
}
if (p.waitFor() != 0) throw new IllegalStateException('aapt failed: ' + cmd.join(' '))
project.addCompileSourceRoot(genDir.path)
project.addCompileSourceRoot(new File(base, 'stubs/java').path)
project.addTestCompileSourceRoot(new File(base, 'stubs/server').path)

new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties').with {
    parentFile.mkdirs()
    text = """android_merged_manifest=${manifest.path}
android_resource_apk=${apk.path}
android_custom_package=${(manifest.text =~ /\spackage="([^"]+)"/)[0][1]}
"""
}
