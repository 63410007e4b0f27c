package com.ixdatix.vradi;

import com.ixdatix.vradi.services.VradiStorageService;

import java.io.File;

/**
 * Reaches the program's services.
 */
public class VradiService {

    private static VradiStorageService vradiStorageService;

    /**
     * @return the storage of the data file that the setting vradi.data names (by default
     *         vradi-data.json in the user's home folder), loaded again when it names another file
     */
    public static synchronized VradiStorageService getVradiStorageService() {
        File file = new File(System.getProperty("vradi.data",
                new File(System.getProperty("user.home"), "vradi-data.json").getPath()));
        if (vradiStorageService == null || !vradiStorageService.getFile().equals(file)) {
            vradiStorageService = new VradiStorageService(file);
        }
        return vradiStorageService;
    }
}
