/*
 * Parsed version reply from the server: the update address, the change-log lines and the dotted
 * version parts.
 */
package unnamed;

final class VersionInfo {
    public String address;

    public String[] changeLog;

    public String[] versionParts;

    final VersionChecker owner;

    VersionInfo(VersionChecker versionChecker) {
        owner = versionChecker;
    }
}
