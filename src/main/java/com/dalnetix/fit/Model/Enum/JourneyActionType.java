/*
 * Lists user actions on app screens and gives each one a Turkish display label through a
 * per-constant toString override. The English identifiers are what name() and valueOf() use, while
 * toString() returns the label, so stored or compared values must use one form consistently. No
 * fields, state or lookup method exist here, and ordinal() follows declaration order, so inserting
 * a constant mid-list shifts the ordinals of those after it.
 */
package com.dalnetix.fit.Model.Enum;

public enum JourneyActionType {
    ProfileShareMessageToAxa
            {
                @Override
                public String toString() {
                    return "Axa'ya Mesajını İlet";
                }
            },
    /**
     * This constant and the one above it both forward a profile message; only the recipient named
     * in the label differs.
     */
    ProfileShareMessageToAdmin
            {
                @Override
                public String toString() {
                    return "Üst Yönetime Mesajını İlet";
                }
            },
    ProfileSaveNewContactInfo
            {
                @Override
                public String toString() {
                    return "İletişim Bilgisi Ekleme";
                }
            },
    LocationAccess
            {
                @Override
                public String toString() {
                    return "Lokasyon Bilgisi Ekleme";
                }
            },
    /**
     * FileChoose and DocumentChoose are separate actions with distinct labels, one for file
     * selection and one for document selection.
     */
    FileChoose
            {
                @Override
                public String toString() {
                    return "Dosya Seçim";
                }
            },
    DocumentChoose
            {
                @Override
                public String toString() {
                    return "Belge Seçim";
                }
            },
    /**
     * SettingsSave and SettingsOpen below separate saving settings from merely opening them; the
     * blank line between them has no effect on ordinals.
     */
    SettingsSave
            {
                @Override
                public String toString() {
                    return "Ayarlar Kaydet";
                }
            },

    SettingsOpen
            {
                @Override
                public String toString() {
                    return "Ayarlar";
                }
            },
    /**
     * Rejection and Confirm form a pair of refusal and approval labels.
     */
    Rejection
            {
                @Override
                public String toString() {
                    return "Red";
                }
            },
    Confirm
            {
                @Override
                public String toString() {
                    return "Onay";
                }
            },
    OpenMap
            {
                @Override
                public String toString() {
                    return "Harita";
                }
            },
    Sort
            {
                @Override
                public String toString() {
                    return "Sıralama";
                }
            },
    PhoneCall
            {
                @Override
                public String toString() {
                    return "Telefon ile Arama";
                }
            },
    Search
            {
                @Override
                public String toString() {
                    return "Arama";
                }
            },
    CallCenter
            {
                @Override
                public String toString() {
                    return "Çağrı Merkezi Arama";
                }
            },
    CallDoctor
            {
                @Override
                public String toString() {
                    return "Doktor Ara";
                }
            },
    /**
     * The label fixes the answer as yes, so this action means confirming an agency change, not
     * opening the prompt.
     */
    AgencyChangeAction
            {
                @Override
                public String toString() {
                    return "Acente Değişikliği - Evet";
                }
            },
    Share
            {
                @Override
                public String toString() {
                    return "Paylaşma";
                }
            },
    Back
            {
                @Override
                public String toString() {
                    return "Geri";
                }
            },
    /**
     * PlatePhoto and LicencingPhoto name the upload of a specific picture, while TakePhoto and
     * SelectGallery name how a picture is obtained.
     */
    PlatePhoto
            {
                @Override
                public String toString() {
                    return "Plaka Fotoğrafı Yükleme";
                }
            },
    LicencingPhoto
            {
                @Override
                public String toString() {
                    return "Ruhsat Fotoğrafı Yükleme";
                }
            },
    TakePhoto
            {
                @Override
                public String toString() {
                    return "Fotograf Çekme";
                }
            },
    SelectGallery
            {
                @Override
                public String toString() {
                    return "Galeriden Fotograf Seçme";
                }
            },
    BuyOffer
            {
                @Override
                public String toString() {
                    return "Satın Al";
                }
            },
    SpeechToText
            {
                @Override
                public String toString() {
                    return "Mikrofon-Sesi yazıya çevir";
                }
            },
    /**
     * Unlike the other constants, None's toString returns no text, and unlike MessageType this
     * enum has no label-to-constant lookup, so valueOf with the identifier is the only built-in
     * mapping.
     */
    None
            {
                @Override
                public String toString() {
                    return "";
                }
            }

}
