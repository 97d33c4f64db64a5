/*
 * Makes cache keys for File data from the file path; when withTimestamp is set it appends ":" and
 * the last-modified time, so a rewritten file gets a new key.
 */
package app.cache.key;

import coil.request.Options;

import java.io.File;

public final class FileKeyFactory implements KeyFactory {
    public final boolean withTimestamp;

    public FileKeyFactory(boolean withTimestamp) {
        this.withTimestamp = withTimestamp;
    }

    @Override
    public final String createKey(Object data, Options options) {
        File file = (File) data;
        return this.withTimestamp ? file.getPath() + ":" + file.lastModified() : file.getPath();
    }
}
