// Stand-in for AndroidVideoCache (com.danikula.videocache): no registry serves it.
package com.danikula.videocache.file;

import java.math.BigInteger;
import java.security.MessageDigest;

/** The MD5 of the URL in hex, plus the URL's extension when it has a short one. */
public class Md5FileNameGenerator implements FileNameGenerator {
    @Override
    public String generate(String url) {
        String name;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            name = String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        int dot = url.lastIndexOf('.');
        int slash = url.lastIndexOf('/');
        String ext = dot > slash && url.length() - dot <= 5 ? url.substring(dot) : "";
        return name + ext;
    }
}
