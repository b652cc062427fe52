/*
 * Maps parameter and label keys to enum constants and back. Each constant's toString returns a
 * colon-qualified text key, such as "UI.Labels:tr" for UILabelsTr. fromValue reverses that
 * mapping, so fromValue(x.toString()) returns x for each of the six constants.
 */
package com.dalnetix.fit.Model.Enum;

public enum ParameterTitle {

    UILabelsTr() {
        @Override
        public String toString() {
            return "UI.Labels:tr";
        }
    },

    UILabelsEn() {
        @Override
        public String toString() {
            return "UI.Labels:en";
        }
    },

    Parameter() {
        @Override
        public String toString() {
            return "Parameter";
        }
    },

    ParameterTr() {
        @Override
        public String toString() {
            return "Parameter:tr";
        }
    },

    ParameterEn() {
        @Override
        public String toString() {
            return "Parameter:en";
        }
    },
    Settings() {
        @Override
        public String toString() {
            return "Settings";
        }
    };


    /**
     * The value must be non-null, because value.equals is called before any other check. The six
     * explicit branches match the toString forms, which differ from the constant names.
     */
    public static ParameterTitle fromValue(String value) {

        try {
            if (value.equals("UI.Labels:tr")) {
                return UILabelsTr;
            } else if (value.equals("UI.Labels:en")) {
                return UILabelsEn;
            } else if (value.equals("Parameter")) {
                return Parameter;
            } else if (value.equals("Parameter:tr")) {
                return ParameterTr;
            } else if (value.equals("Parameter:en")) {
                return ParameterEn;
            } else if (value.equals("Settings")) {
                return Settings;
            } else {
                // Reached only for text that is not one of the six keys. valueOf matches declared
                // names, so "ParameterEn" resolves while "Parameter:de" throws
                // IllegalArgumentException from valueOf.
                return ParameterTitle.valueOf(value);
            }


        } catch (ArrayIndexOutOfBoundsException ex) {
            throw new IllegalArgumentException("Unknown enum value :" + value);
        }
    }

}
