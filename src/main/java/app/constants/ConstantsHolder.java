package app.constants;

/**
 * Holds a string built once, when the class is first initialised.
 */
public final class ConstantsHolder {
    public static final String decodedText =
            new Object() {
                public int t;
                @Override
                public String toString() {
                    // Each byte is the low 8 bits of an int shifted right. new String(buf) decodes
                    // the 12 bytes with the platform default charset.
                    byte[] buf = new byte[12];
                    t=-1493138616;buf[0]=(byte)(t>>>9);t=-266089708;buf[1]=(byte)(t>>>5);t=1142521671;buf[2]=(byte)(t>>>20);t=-56419689;buf[3]=(byte)(t>>>15);t=185382057;buf[4]=(byte)(t>>>7);t=-1365660839;buf[5]=(byte)(t>>>21);t=-1105090197;buf[6]=(byte)(t>>>16);t=666474318;buf[7]=(byte)(t>>>11);t=-242916334;buf[8]=(byte)(t>>>19);t=2128563372;buf[9]=(byte)(t>>>6);t=-731867153;buf[10]=(byte)(t>>>17);t=280487408;buf[11]=(byte)(t>>>17);
                    return new String(buf);}
            }.toString();
}
