// Build step (gmavenplus, generate-sources): puts each AAR's classes.jar on the class paths, hands
// its res/ to Debian's aapt, which writes com.dc6.a444.R and the resource apk that Robolectric reads,
// then writes each library's R from its own R.txt with the merged ids.
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.Remapper

def base = project.basedir
def target = new File(project.build.directory)
def aars = new File(target, 'aars')
def gen = new File(target, 'generated-sources/r')
def frameworkRes = project.properties['framework.res']

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.language = 'java'

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def out = new File(dest, e.name)
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { os -> os << z.getInputStream(e) }
        }
    }
}

// The three aapt2-isms that Debian's aapt1 does not read.
def fixRes = { File from, File to ->
    from.eachFileRecurse { f ->
        if (f.directory) return
        def rel = from.toPath().relativize(f.toPath()).toString()
        def out = new File(to, rel)
        out.parentFile.mkdirs()
        if (f.name.endsWith('.xml')) {
            def text = f.getText('UTF-8')
            def dir = f.parentFile.name
            if (dir.startsWith('values')) {
                text = text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                text = text.replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"/, '<attr name="$1"')
            } else if (dir.startsWith('layout')) {
                text = text.replace('"@id/', '"@+id/')
            }
            out.setText(text, 'UTF-8')
        } else {
            out.bytes = f.bytes
        }
    }
}

// Libraries published against the old support library (SmartRefreshLayout's kernel) name its
// classes; their AndroidX classes are on the class path instead, so the names are mapped over.
def supportToAndroidx = [
        'android/support/annotation/'                   : 'androidx/annotation/',
        'android/support/design/widget/AppBarLayout'    : 'com/google/android/material/appbar/AppBarLayout',
        'android/support/design/widget/CoordinatorLayout': 'androidx/coordinatorlayout/widget/CoordinatorLayout',
        'android/support/v4/content/ContextCompat'      : 'androidx/core/content/ContextCompat',
        'android/support/v4/view/ViewPager'             : 'androidx/viewpager/widget/ViewPager',
        'android/support/v4/view/'                      : 'androidx/core/view/',
        'android/support/v4/widget/NestedScrollView'    : 'androidx/core/widget/NestedScrollView',
        'android/support/v7/widget/RecyclerView'        : 'androidx/recyclerview/widget/RecyclerView',
]
def remapper = new Remapper() {
    @Override
    String map(String name) {
        def hit = supportToAndroidx.find { name.startsWith(it.key) }
        hit ? hit.value + name.substring(hit.key.length()) : name
    }
}
def jetify = { File jar ->
    def changed = false
    def out = new File(jar.path + '.tmp')
    new ZipFile(jar).withCloseable { z ->
        new ZipOutputStream(out.newOutputStream()).withCloseable { zos ->
            z.entries().each { e ->
                def data = z.getInputStream(e).bytes
                if (e.name.endsWith('.class') && new String(data, 'ISO-8859-1').contains('android/support/')) {
                    def writer = new ClassWriter(0)
                    new ClassReader(data).accept(new ClassRemapper(writer, remapper), 0)
                    data = writer.toByteArray()
                    changed = true
                }
                zos.putNextEntry(new ZipEntry(e.name))
                zos.write(data)
                zos.closeEntry()
            }
        }
    }
    if (changed) {
        jar.delete()
        out.renameTo(jar)
    } else {
        out.delete()
    }
}

def libraries = []   // [package, R.txt]
def resDirs = []
project.artifacts.each { a ->
    if (a.type != 'aar') return
    def dir = new File(aars, "${a.groupId}-${a.artifactId}-${a.version}")
    def done = new File(dir, '.unpacked')
    if (!done.exists()) {
        dir.deleteDir()
        unzip(a.file, dir)
        if (new File(dir, 'res').exists()) fixRes(new File(dir, 'res'), new File(dir, 'res-aapt1'))
        if (new File(dir, 'classes.jar').exists()) jetify(new File(dir, 'classes.jar'))
        done.text = a.file.path
    }
    def classes = new File(dir, 'classes.jar')
    if (classes.exists()) {
        a.file = classes
        a.artifactHandler = jarHandler
    }
    def res = new File(dir, 'res-aapt1')
    if (res.exists() && res.list().length > 0) resDirs << res
    def manifest = new File(dir, 'AndroidManifest.xml')
    def rtxt = new File(dir, 'R.txt')
    if (manifest.exists() && rtxt.exists() && rtxt.length() > 0) {
        def pkg = (manifest.text =~ /package="([^"]+)"/)[0][1]
        libraries << [pkg, rtxt]
    }
}

// aapt: the app's R (and baselibrary's, same ids), R.txt and the resource apk.
gen.deleteDir(); gen.mkdirs()
def symbols = new File(target, 'r-symbols'); symbols.mkdirs()
def apk = new File(target, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path,
           '-I', frameworkRes, '-J', gen.path, '-F', apk.path,
           '--output-text-symbols', symbols.path,
           '--extra-packages', 'com.milavia.baselibrary',
           '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
def assets = new File(base, 'src/main/assets')
if (assets.exists()) cmd += ['-A', assets.path]
def proc = cmd.execute()
def err = new StringBuilder()
proc.consumeProcessOutput(err, err)
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed:\n" + err)

// Each library's R: only its own names, with the merged values.
def merged = [:]
new File(symbols, 'R.txt').eachLine { line ->
    def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m) merged[m[0][2] + '/' + m[0][3]] = [m[0][1], m[0][4]]
}
libraries.each { lib ->
    def pkg = lib[0]
    if (pkg == 'com.dc6.a444') return
    def types = new TreeMap()
    lib[1].eachLine { line ->
        def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) /
        if (!m) return
        def key = m[0][2] + '/' + m[0][3]
        def v = merged[key]
        if (v == null) return
        types.computeIfAbsent(m[0][2]) { [] } << "        public static final ${v[0]} ${m[0][3]} = ${v[1]};"
    }
    def out = new File(gen, pkg.replace('.', '/') + '/R.java')
    out.parentFile.mkdirs()
    def sb = new StringBuilder("package ${pkg};\n\npublic final class R {\n")
    types.each { type, fields ->
        sb << "    public static final class ${type} {\n" << fields.join('\n') << "\n    }\n"
    }
    sb << "}\n"
    out.text = sb.toString()
}

project.addCompileSourceRoot(gen.path)
project.addCompileSourceRoot(new File(base, 'stubs/java').path)
project.addTestCompileSourceRoot(new File(base, 'stubs/backend/java').path)

// Robolectric reads the merged manifest and the resource apk from here.
def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').path}\n" +
        "android_resource_apk=${apk.path}\n" +
        "android_custom_package=com.dc6.a444\n"
