import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Test helper: the tests run in a copy of data/ (the build's working directory for tests). This
 * puts fresh copies of the shipped files there and removes what earlier tests wrote.
 */
class TestData {

    static void fresh() throws IOException {
        try (DirectoryStream<Path> old = Files.newDirectoryStream(Paths.get("."), "*.{dat,cfg,txt,dxf,raw,csv,tsv,3dmf}")) {
            for (Path p : old) Files.delete(p);
        }
        try (DirectoryStream<Path> shipped = Files.newDirectoryStream(Paths.get(System.getProperty("jcad.data", "data")))) {
            for (Path p : shipped) {
                String name = p.getFileName().toString();
                if (!name.endsWith(".dat") || name.equals("user.dat")) Files.copy(p, Paths.get(name), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
