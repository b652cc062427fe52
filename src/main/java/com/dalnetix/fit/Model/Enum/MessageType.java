/*
 * Message content kinds; toString gives an uppercase code, and getType maps a code back to its
 * kind.
 */
package com.dalnetix.fit.Model.Enum;

public enum MessageType {

    text {
        @Override
        public String toString() {
            return "TEXT";
        }
    },
    image {
        @Override
        public String toString() {
            return "IMAGE";
        }
    },
    video {
        @Override
        public String toString() {
            return "VIDEO";
        }
    };

    /**
     * A linear scan with a case-sensitive match, so "Text" or a null code matches nothing and
     * returns null.
     */
    static public MessageType getType(String code){
        for(MessageType type: MessageType.values()){
            if(type.toString().equals(code))
                return type;
        }
        return null;
    }
}
