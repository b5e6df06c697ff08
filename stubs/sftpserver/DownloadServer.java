// Stand-in for the app's download server: an SSH server with the SFTP subsystem on loopback (Apache MINA
// SSHD), taking the two logins the app uses and serving a fresh copy of a shipped folder as its root.
package sftpserver;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.stream.Stream;

public class DownloadServer {
    /** The logins that the app uses: user name and password. */
    private static final Map<String, String> LOGINS = Map.of(
            "www.oundf-download.example", "SFTP_PASSWORD_PLACEHOLDER",
            "www.user.example", "<PASSWORD>");

    private final SshServer sshd;
    private final Path root;
    private final Path keyDir;

    private DownloadServer(SshServer sshd, Path root, Path keyDir) {
        this.sshd = sshd;
        this.root = root;
        this.keyDir = keyDir;
    }

    /** Starts a server on 127.0.0.1 and a free port that serves a copy of shippedFolder. */
    public static DownloadServer start(File shippedFolder) throws IOException {
        Path root = Files.createTempDirectory("sftp-root");
        copy(shippedFolder.toPath(), root);
        Path keyDir = Files.createTempDirectory("sftp-key");
        SshServer sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        sshd.setPort(0);
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(keyDir.resolve("hostkey.ser")));
        sshd.setPasswordAuthenticator((user, password, session) -> password.equals(LOGINS.get(user)));
        sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        sshd.setFileSystemFactory(new VirtualFileSystemFactory(root));
        sshd.start();
        return new DownloadServer(sshd, root, keyDir);
    }

    public int getPort() {
        return sshd.getPort();
    }

    /** The copy that is served; uploads land here. */
    public File getRoot() {
        return root.toFile();
    }

    /** Stops the server and deletes the copy and the host key. */
    public void stop() throws IOException {
        sshd.stop(true);
        delete(root);
        delete(keyDir);
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            paths.forEach(p -> {
                try {
                    Path target = to.resolve(from.relativize(p).toString());
                    if (Files.isDirectory(p)) {
                        Files.createDirectories(target);
                    } else {
                        Files.copy(p, target);
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
    }

    private static void delete(Path dir) throws IOException {
        try (Stream<Path> paths = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
                Files.delete(p);
            }
        }
    }
}
