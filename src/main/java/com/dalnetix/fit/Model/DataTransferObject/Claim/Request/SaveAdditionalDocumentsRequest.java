/*
 * Mutable request holding two ints and two lists of ParcaFotograflar, one under parcaFotograflar
 * and one under yonFotograflar. A ParcaFotograflar receives adi, base64 and hasarTipi from its
 * constructor. Its mPhotoFile and mainIndex are filled later through setters and remain null and 0
 * until then.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Request;

import java.io.File;
import java.util.List;

public class SaveAdditionalDocumentsRequest {

    public int dosyaNo;
    public int aracTipiID;
    public List<ParcaFotograflar> parcaFotograflar;
    /**
     * yonFotograflar reuses the ParcaFotograflar type; both lists are kept by reference, not
     * copied, so caller edits show through.
     */
    public List<ParcaFotograflar> yonFotograflar;

    public SaveAdditionalDocumentsRequest(int dosyaNo, int aracTipiID, List<ParcaFotograflar> parcaFotograflar, List<ParcaFotograflar> yonFotograflar) {
        this.dosyaNo = dosyaNo;
        this.aracTipiID = aracTipiID;
        this.parcaFotograflar = parcaFotograflar;
        this.yonFotograflar = yonFotograflar;
    }

    public static class ParcaFotograflar {

        /**
         * Not set by the constructor; stays null until setmPhotoFile is called.
         */
        public File mPhotoFile;
        /**
         * Defaults to 0 until setMainIndex runs, so 0 is not distinguishable from an explicit
         * zero.
         */
        public int mainIndex;
        public String adi;
        public String base64;
        public String hasarTipi;

        public ParcaFotograflar(String adi, String base64, String hasarTipi) {
            this.adi = adi;
            this.base64 = base64;
            this.hasarTipi = hasarTipi;
        }

        public int getMainIndex() {
            return mainIndex;
        }

        public File getmPhotoFile() {
            return mPhotoFile;
        }

        public void setMainIndex(int mainIndex) {
            this.mainIndex = mainIndex;
        }

        public void setmPhotoFile(File mPhotoFile) {
            this.mPhotoFile = mPhotoFile;
        }
    }
}
