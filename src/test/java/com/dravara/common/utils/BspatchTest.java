package com.dravara.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dravara.feilang.BackendTestBase;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The patch half of MineFragment's upgrade: a downloaded ".patch" is merged onto the installed
 * apk (AppUtils.getBaseApkPath()) into Download/mango_new_release.apk, the file then installed.
 * (Extends BackendTestBase as every Robolectric test here must; the backend is not used.)
 */
public class BspatchTest extends BackendTestBase {

    /** Merges a BSDIFF40 patch as MineFragment does; returns the merged file or null on failure. */
    private static File mergeAsMineFragment(byte[] patch) throws IOException {
        File patchFile = new File(StorageUtils.getDownloadPath(), "upgrade.patch");
        Files.write(patchFile.toPath(), patch);
        File apk = new File(StorageUtils.getDownloadPath(), "mango_new_release.apk");
        apk.delete();
        boolean ok = Bspatch.bspatch(AppUtils.getBaseApkPath(), apk.getAbsolutePath(), patchFile.getAbsolutePath());
        assertEquals(ok, apk.exists());
        return ok ? apk : null;
    }

    @Test
    public void patchOnInstalledApkGivesNewApk_badPatchLeavesNothing() throws Exception {
        // the "installed apk": 108 bytes
        byte[] old = "0123456789abcdefghijklmnopqrstuvwxyz0123456789abcdefghijklmnopqrstuvwxyz0123456789abcdefghijklmnopqrstuvwxyz"
                .getBytes(StandardCharsets.US_ASCII);
        File base = new File(app.getFilesDir(), "base.apk");
        Files.write(base.toPath(), old);
        app.getApplicationInfo().sourceDir = base.getAbsolutePath();

        // new = old[0..30) with two bytes changed, "HELLO", then old[10..50) (the old position seeks back by 20)
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        byte[] first = Arrays.copyOfRange(old, 0, 30);
        first[5] = 'X';
        first[29] = (byte) 0xFF;
        expected.write(first);
        expected.write("HELLO".getBytes(StandardCharsets.US_ASCII));
        expected.write(old, 10, 40);
        byte[] newData = expected.toByteArray();

        ByteArrayOutputStream ctrl = new ByteArrayOutputStream();
        ByteArrayOutputStream diff = new ByteArrayOutputStream();
        ctrl.write(offtout(30));
        ctrl.write(offtout(5));
        ctrl.write(offtout(-20));
        for (int i = 0; i < 30; i++) diff.write(first[i] - old[i]);
        ctrl.write(offtout(40));
        ctrl.write(offtout(0));
        ctrl.write(offtout(0));
        for (int i = 0; i < 40; i++) diff.write(0);
        byte[] patch = bsdiff40(bz2(ctrl.toByteArray()), bz2(diff.toByteArray()),
                bz2("HELLO".getBytes(StandardCharsets.US_ASCII)), newData.length);

        assertArrayEquals(newData, Files.readAllBytes(mergeAsMineFragment(patch).toPath()));

        // a cut-off download is refused and leaves no apk to install
        assertNull(mergeAsMineFragment(Arrays.copyOf(patch, patch.length - 12)));
        // so is a file that is not a BSDIFF40 patch
        byte[] notPatch = patch.clone();
        notPatch[7] = '9';
        assertNull(mergeAsMineFragment(notPatch));
    }

    private static byte[] bsdiff40(byte[] ctrl, byte[] diff, byte[] extra, long newSize) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("BSDIFF40".getBytes(StandardCharsets.US_ASCII));
        out.write(offtout(ctrl.length));
        out.write(offtout(diff.length));
        out.write(offtout(newSize));
        out.write(ctrl);
        out.write(diff);
        out.write(extra);
        return out.toByteArray();
    }

    private static byte[] bz2(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (BZip2CompressorOutputStream bz = new BZip2CompressorOutputStream(out)) {
            bz.write(data);
        }
        return out.toByteArray();
    }

    /** bsdiff's 8-byte sign-magnitude little-endian integer. */
    private static byte[] offtout(long x) {
        byte[] buf = new byte[8];
        long y = Math.abs(x);
        for (int i = 0; i < 8; i++) {
            buf[i] = (byte) (y >>> (8 * i));
        }
        if (x < 0) buf[7] |= (byte) 0x80;
        return buf;
    }
}
