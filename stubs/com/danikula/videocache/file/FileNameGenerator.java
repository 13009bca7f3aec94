// Stand-in for AndroidVideoCache (com.danikula.videocache): no registry serves it.
package com.danikula.videocache.file;

/** Names the cache file of a URL. */
public interface FileNameGenerator {
    String generate(String url);
}
