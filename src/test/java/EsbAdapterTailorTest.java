/*
 * Tests the esbadaptertlr tailoring program and ScriptRunner. tailor copies the esbadapter
 * templates and the stubs/esb tree into a temporary directory and writes installtlr.properties
 * with the install path, the ESB path and the admin connection details. It then runs the program
 * in a child JVM there and returns its log. The tests check the tailored files, the edited editor
 * properties, the logged admin exchange, and the runs with no ESB path or a path without bin. The
 * ScriptRunner tests cover a timeout, a command with arguments, input that arrives before the
 * runner waits, and a missing input file.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EsbAdapterTailorTest {
    @TempDir
    Path dir;

    /** Lays down the templates and the stand-in ESB in dir, runs the tailor there, returns its log. */
    private String tailor(String esbPath) throws Exception {
        // The templates are copied so that tailoring edits the copies and not the project's own
        // tree.
        copy(Path.of("esbadapter"), dir.resolve("esbadapter"));
        // The ESB copy goes under a name containing a space, which every path derived from it
        // carries.
        copy(Path.of("stubs/esb"), dir.resolve("sonic esb"));
        // The program's log is read from this directory afterwards.
        Files.createDirectories(dir.resolve("install/tlr"));
        // The password holds an equals sign, and the connect line checked below must keep it
        // intact.
        Files.writeString(dir.resolve("installtlr.properties"),
                "installationPath=" + dir + "\nszPathToSonic=" + esbPath + "\nszSonicDomain=Domain1\n"
                + "szSonicUrl=tcp://localhost:2506\nszSonicUsername=admin\nszSonicPassword=se=cret\n");
        // The child's working directory is dir, where the properties file was just written.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                new File("target/classes").getAbsolutePath(), "esbadaptertlr")
                .directory(dir.toFile()).redirectErrorStream(true).redirectOutput(dir.resolve("out.txt").toFile()).start();
        // A child still running after 60 seconds fails the test; its console output goes to
        // out.txt.
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        return Files.readString(dir.resolve("install/tlr/esbadaptertlr.log"));
    }

    private static void copy(Path from, Path to) throws IOException {
        // Files.walk visits each directory before its contents, so a file's parent already exists
        // when the file is copied.
        try (var files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(f).toString());
                // COPY_ATTRIBUTES asks the copy to keep file attributes such as permissions and
                // times.
                if (Files.isDirectory(f)) Files.createDirectories(target);
                else Files.copy(f, target, java.nio.file.StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
    }

    @Test
    void tailorsTemplatesCopiesFilesAndRunsTheAdminTool() throws Exception {
        Path esb = dir.resolve("sonic esb");
        String log = tailor(esb.toString());
        Path config = dir.resolve("esbadapter/config");

        // The env script in the ESB must name dir as ADAPTER_HOME, and the copy in config must
        // match it exactly.
        String env = Files.readString(esb.resolve("bin/setenv/openedge_env.sh"));
        assertTrue(env.contains("ADAPTER_HOME=\"" + dir + "\""), env);
        assertEquals(env, Files.readString(config.resolve("openedge_env.sh")));
        String srvProps = Files.readString(esb.resolve("explorer/ext/servicetypes/OpenEdgeSrvType.properties"));
        assertTrue(srvProps.contains("installDir=" + dir), srvProps);
        assertTrue(Files.readString(config.resolve("OpenEdgeSrvType.xml")).contains("<esbDir>" + esb + "</esbDir>"));
        String script = Files.readString(config.resolve("adapter-config.script"));
        // The connect line joins domain, URL, user and password with spaces, and the password's =
        // survives.
        assertTrue(script.startsWith("connect Domain1 tcp://localhost:2506 admin se=cret\n"), script);
        // The script must refer to the tailored XML file followed by override.
        assertTrue(script.contains(config + "/OpenEdgeSrvType.xml override"), script);

        // Loading through Properties makes the check independent of the file's key order and
        // spacing.
        Properties editors = new Properties();
        try (FileInputStream in = new FileInputStream(esb.resolve("explorer/ext/resourceEditors.properties").toFile())) {
            editors.load(in);
        }
        // WSMEditor is expected after XMLEditor in the list of names, with wsm and wsd as its
        // extensions.
        assertEquals("XMLEditor, WSMEditor", editors.getProperty("resourceEditorNames"));
        assertEquals("wsm, wsd", editors.getProperty("WSMEditor.fileExtensions"));

        // The log must show the admin tool run with the config script as its input, with the paths
        // unquoted even though they contain a space.
        assertTrue(log.contains("Running: " + esb + "/bin/esbadmin.sh < " + config + "/adapter-config.script"), log);
        // Each prompt is logged on one line together with the tool's answer.
        assertTrue(log.contains("ESBAdmin>OK connect\n"), log);
        assertTrue(log.contains("ESBAdmin>OK import\n"), log);
        // Success is reported on the log's last line.
        assertTrue(log.endsWith("Successfully tailored the OpenEdge Sonic ESB Adapter\n"), log);
    }

    @Test
    void withoutAnEsbPathOnlyLogsThatManualTailoringIsNeeded() throws Exception {
        String log = tailor("");
        assertTrue(log.contains("No local ESB installation specified."), log);
        // With an empty ESB path nothing is tailored: no Tailoring line appears, and the env
        // template keeps its [[install-dir]] placeholder.
        assertFalse(log.contains("Tailoring " + dir), log);
        assertTrue(Files.readString(dir.resolve("esbadapter/config/openedge_env.sh")).contains("[[install-dir]]"));
    }

    @Test
    void anEsbPathWithoutBinFails() throws Exception {
        // The esbadapter copy exists but has no bin directory, so the path is rejected.
        String log = tailor(dir.resolve("esbadapter").toString());
        assertTrue(log.contains("Invalid ESB installation path given: " + dir.resolve("esbadapter")), log);
        // Failure is reported on the log's last line.
        assertTrue(log.endsWith("Failed to tailor the OpenEdge Sonic ESB Adapter\n"), log);
    }

    @Test
    void waitForThrowsWhenTheProcessOutlivesTheTimeout() throws Exception {
        Path script = dir.resolve("slow.sh");
        // The script sleeps for 30 seconds, longer than the wait given to waitFor.
        Files.writeString(script, "#!/bin/sh\nsleep 30\n");
        script.toFile().setExecutable(true);
        ScriptRunner runner = new ScriptRunner(script.toString(), null, null);
        assertThrows(TimedOutException.class, () -> runner.waitFor(300));
        // destroy ends the still-running script so it does not outlive the test.
        runner.destroy(0);
    }

    @Test
    void aCommandWithArgumentsRunsTheProgramWithThem() throws Exception {
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        // The command string carries its arguments, and lines::add makes the queue the listener.
        ScriptRunner runner = new ScriptRunner("/bin/echo hello world", lines::add, null);
        // The listener is expected to get the Running line first and then each line of output.
        assertEquals("Running: /bin/echo hello world", lines.poll(5, TimeUnit.SECONDS));
        // poll waits at most five seconds per line, so a line that never comes fails the test
        // instead of hanging it.
        assertEquals("hello world", lines.poll(5, TimeUnit.SECONDS));
        runner.destroy(0);
    }

    @Test
    void aPromptReadBeforeTheRunnerWaitsForItIsNotMissed() throws Exception {
        // The runner opens its input before it waits for the first prompt: a pipe that is written
        // only after the admin tool has prompted holds it there.
        Path input = dir.resolve("input");
        // mkfifo makes a named pipe; opening it for reading blocks until a writer opens it, and
        // opening it for writing blocks until a reader does.
        assertEquals(0, new ProcessBuilder("mkfifo", input.toString()).start().waitFor());
        Thread feeder = new Thread(() -> {
            try {
                // The two-second sleep lets the admin tool reach its first prompt before any input
                // exists.
                Thread.sleep(2000);
                Files.writeString(input, "connect\nimport\n");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        feeder.start();
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        long start = System.nanoTime();
        // This constructor takes an input file and a prompt string, and by the time it returns the
        // exchange must already be logged.
        ScriptRunner runner = new ScriptRunner("stubs/esb/bin/esbadmin.sh", input.toString(), "ESBAdmin>", lines::add, null);
        // The constructor must return within 30 seconds, well beyond the feeder's two-second
        // delay.
        assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(30));
        assertTrue(lines.contains("ESBAdmin>OK connect"), lines.toString());
        runner.destroy(0);
    }

    @Test
    void anInputFileThatCannotBeReadEndsTheCommand() throws Exception {
        // A missing input file makes the constructor throw FileNotFoundException.
        assertThrows(FileNotFoundException.class, () -> new ScriptRunner("stubs/esb/bin/esbadmin.sh",
                dir.resolve("missing.script").toString(), "ESBAdmin>", null, null));
        // No child process may remain in this JVM afterwards, whether or not the command was ever
        // started.
        assertEquals(0, ProcessHandle.current().children().count());
    }
}
