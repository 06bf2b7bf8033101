package com.dravara.common.utils;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Incremental update: applies a bsdiff patch (BSDIFF40 format) to the old file to get the new one.
 * <p>
 * Patch format: a 32-byte header ("BSDIFF40", compressed control block length, compressed diff
 * block length, new file length, each an 8-byte sign-magnitude little-endian integer), then the
 * bzip2-compressed control, diff and extra blocks. The control block is made of triples (x, y, z):
 * the next x bytes of the new file = x bytes of the old file from the current position + x bytes of
 * the diff block (added byte by byte), followed by y bytes of the extra block; then the old file
 * position moves forward by z (may be negative).
 */
public final class Bspatch {

    private static final int HEADER_SIZE = 32;

    private Bspatch() {
    }

    /**
     * @param oldPath   old file (the installed apk)
     * @param newPath   where the result is written
     * @param patchPath patch file
     * @return whether the patch was applied; no new file is left on failure
     */
    public static boolean bspatch(String oldPath, String newPath, String patchPath) {
        File newFile = new File(newPath);
        try {
            byte[] oldData = Files.readAllBytes(new File(oldPath).toPath());
            byte[] patch = Files.readAllBytes(new File(patchPath).toPath());
            byte[] newData = patch(oldData, patch);
            File parent = newFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (OutputStream out = new FileOutputStream(newFile)) {
                out.write(newData);
            }
            return true;
        } catch (IOException e) {
            LogUtils.e(e);
            newFile.delete();
            return false;
        }
    }

    static byte[] patch(byte[] oldData, byte[] patch) throws IOException {
        if (patch.length < HEADER_SIZE
                || !"BSDIFF40".equals(new String(patch, 0, 8, StandardCharsets.US_ASCII))) {
            throw new IOException("not a BSDIFF40 patch");
        }
        long ctrlLength = offtin(patch, 8);
        long diffLength = offtin(patch, 16);
        long newSize = offtin(patch, 24);
        if (ctrlLength < 0 || diffLength < 0 || newSize < 0 || newSize > Integer.MAX_VALUE
                || HEADER_SIZE + ctrlLength + diffLength > patch.length) {
            throw new IOException("corrupt patch header");
        }
        int diffStart = (int) (HEADER_SIZE + ctrlLength);
        int extraStart = (int) (diffStart + diffLength);
        try (DataInputStream ctrl = block(patch, HEADER_SIZE, (int) ctrlLength);
             DataInputStream diff = block(patch, diffStart, (int) diffLength);
             DataInputStream extra = block(patch, extraStart, patch.length - extraStart)) {
            byte[] newData = new byte[(int) newSize];
            byte[] number = new byte[8];
            long oldPos = 0;
            int newPos = 0;
            while (newPos < newSize) {
                long[] triple = new long[3];
                for (int i = 0; i < 3; i++) {
                    ctrl.readFully(number);
                    triple[i] = offtin(number, 0);
                }
                if (triple[0] < 0 || triple[1] < 0 || newPos + triple[0] + triple[1] > newSize) {
                    throw new IOException("corrupt patch control block");
                }
                int add = (int) triple[0];
                diff.readFully(newData, newPos, add);
                for (int i = 0; i < add; i++) {
                    long from = oldPos + i;
                    if (from >= 0 && from < oldData.length) {
                        newData[newPos + i] += oldData[(int) from];
                    }
                }
                newPos += add;
                oldPos += add;
                int copy = (int) triple[1];
                extra.readFully(newData, newPos, copy);
                newPos += copy;
                oldPos += triple[2];
            }
            return newData;
        }
    }

    private static DataInputStream block(byte[] patch, int offset, int length) throws IOException {
        InputStream in = new ByteArrayInputStream(patch, offset, length);
        return new DataInputStream(new BZip2CompressorInputStream(in));
    }

    /**
     * 8-byte sign-magnitude little-endian integer: the top bit of the highest byte is the sign.
     */
    private static long offtin(byte[] buf, int offset) {
        long value = buf[offset + 7] & 0x7F;
        for (int i = 6; i >= 0; i--) {
            value = (value << 8) | (buf[offset + i] & 0xFF);
        }
        return (buf[offset + 7] & 0x80) != 0 ? -value : value;
    }
}
