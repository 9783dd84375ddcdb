/**
 * Static lookup tables of transliteration names and pronunciation hints for Punjabi letters, where
 * index i of a names array matches index i of its descriptions array. PunjabiImages lowercases
 * each name to build an image path, so the order and length of the names arrays decide which
 * resource files are loaded.
 */
public final class PunjabiAlphabet 
{   
    /**
     * Ten vowel names; for each, PunjabiImages loads /punjabiletters/vowel_<lowercased name>.png,
     * so renaming an entry means renaming its image.
     */
    public static String vowelNames[] = {"A","AA","I","EE","U","OO","E","AI","O","AU"};
    public static String vowelDescriptions[]={"SHORT A AS IN AT","LONG A AS IN ALL","SHORT I AS IN INK","LONG I AS IN SWEET"
                                    ,"SHORT U AS IN PULL","LONG U AS IN POOL","LONG E AS IN MAY","AI AS IN PAIR","LONG O AS IN GO","AU AS IN AUSTRALIA"};

    /**
     * Forty consonant names, read by index 0 to 39 in PunjabiImages; KAKKAA, for example, maps to
     * /punjabiletters/kakkaa1.png.
     */
    public static String consonantNames[] = {"OORRHA","AIRHAA","EERHEE","SASSA","HAHAA","KAKKAA","KHAKHA","GAGGAA",
        "GHAGHA","NGANNGAA","CHACHCHAA","SHASHAA","JAJJAA","JHAJJAA","NJANNJAA","TAINKAA","THATHTHAA","DADDAA",
        "DHADDHAA","NHAANHAA","TATTAA","THATHA","DUDDA","DHADDAA","NANNAA","PAPPAA","PHAPHPHAA","BABBAA","BHABBAA",
        "MAMMAA","YAYYAA","RAARAA","LALLAA","VAVVAA","RHAARHAA","SHASHSHAA","KHAKHKHAA","GHAGHGHAA","ZAZZAA","FAFFAA"};
    
    
    /**
     * Forty hints in the same order as consonantNames; add or remove letters in both arrays
     * together so the indexes stay paired.
     */
    public static String consonantDescriptions[] ={"OOH - VOWEL LETTER","A - VOWEL LETTER","E - VOWEL LETTER","S AS IN STOP","H AS IN HOT","K AS IN KITE","KH AS IN KHAKI",
                    "G AS IN GOAT","GH AS IN GHOST","NG AS END OF WING","CH AS IN CHEAT","SH AS IN SHEET","J AS IN JUG",
                    "JH SOUND","NJ SOUND","T AS IN CONSTRAIN","T AS END OF EAT","D AS IN DUMP",
                    "DH AS IN DRUM", "NH SOUND" ,"T AS IN TIN","TH AS IN THIN","D AS TH SOUNDING D","DH AS STRONG TH",
                    "N AS IN NIGHT","P AS IN PIN","F AS IN FIGHT","B AS IN BAT" , "BH SOUND","M AS IN MONTH","Y AS IN YARD",
                    "R AS END OF MAJOR","L AS IN LION","VW SOUND","RH SOUND","SH AS IN SHIMMER","KH SOUND AS IN LOCH",
                    "GH SOUND","Z AS IN ZEBRA","F AS IN FRAIL"};
}
