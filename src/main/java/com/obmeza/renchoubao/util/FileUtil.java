/*
 * Resolves a name to a file in the app's storage and creates any missing parent folders, returning
 * null if any step throws.
 */
package com.obmeza.renchoubao.util;

import com.obmeza.renchoubao.application.RenChouBaoApplication;

import java.io.File;

/**
 * Files of the app's own storage: the external files directory, or the internal one without it.
 */
public class FileUtil {

	public static File getFile(String name) {
		try {
			File dir = RenChouBaoApplication.getInstance().getExternalFilesDir(null);
			if (dir == null) {
				dir = RenChouBaoApplication.getInstance().getFilesDir();
			}
			File file = new File(dir, name);
			// A name with folders, such as "logs/a.txt", gets its folder made here; the file
			// itself is not created.
			file.getParentFile().mkdirs();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
