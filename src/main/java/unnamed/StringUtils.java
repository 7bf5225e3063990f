/*
 * Static string and array helpers for character search, filling, replacement, joining and
 * splitting. The splitAt family cuts recursively and reassembles parts through prependElement and
 * concatArrays, out-of-range access returning empty strings.
 */
package unnamed;

public class StringUtils{public StringUtils(){}
// Index of the i-th occurrence of c2 counted from the end, or -1 if there are fewer.
public static int lastIndexOfNth(String str,char c2,int i){int length;for(length=str.length()-1;length>=0;length--){if(str.charAt(length)==c2&&--i<=0){return length;}}return length;}
/**
 * Returns a string of orig's length filled with c2, so "abc" and '*' give "***"; null or empty
 * input gives "".
 */
public static String repeatChar(String orig,char c2){if(orig==null||orig.length()<=0){return "";}int length=orig.length();char[] cArr=new char[length];for(int i=0;i<length;i++){cArr[i]=c2;}return new String(cArr);}
// Chars found in str2 become the char at the same index in str3, or its last char when str3 is shorter.
public static String replaceChars(String str,String str2,String str3){if(str==null||str.length()<=0||str2.length()<=0||str3.length()<=0){return str;}char[] cArr=str.toCharArray();char[] cArr2=new char[str.length()];char charAt=str3.charAt(str3.length()-1);for(int i=0;i<cArr.length;i++){char c2=cArr[i];int lastIndexOf=str2.lastIndexOf(c2);if(lastIndexOf<0){cArr2[i]=c2;}else{cArr2[i]=lastIndexOf>=str3.length()?charAt:str3.charAt(lastIndexOf);}}return new String(cArr2);}
/**
 * Null elements after the first are skipped together with their separator; for example (",", "a",
 * null, "b") gives "a,b".
 */
public static String joinWithSeparator(String sep,String... str){if(str==null||str.length<=0){return "";}StringBuilder sb=new StringBuilder(str[0]);for(int i=1;i<str.length;i++){if(str[i]!=null){sb.append(sep);sb.append(str[i]);}}return sb.toString();}
public static String getElementAt(String[] strArr,int i){if(strArr==null||strArr.length<=0||i<0||i>=strArr.length){return "";}return strArr[i];}
/**
 * Out-of-range positions, negatives included, leave the whole string in the first part. ("abcd",
 * 1) gives ["a", "bcd"], and ("ab", 5) gives ["ab", ""].
 */
public static String[] splitAt(String str,int i){if(str==null){return new String[]{"",""};}if(i>=0&&i<=str.length()){return new String[]{str.substring(0,i),str.substring(i)};}return new String[]{str,""};}
/**
 * Cuts at i, then at i2 measured in the original string, giving three parts: ("abcdef", 1, 3)
 * yields ["a", "bc", "def"].
 */
public static String[] splitAtRange(String str,int i,int i2){String[] strSplitAt=splitAt(str,i);String elementAt=getElementAt(strSplitAt,0);return prependElement(elementAt,splitAt(getElementAt(strSplitAt,1),i2-i));}
/**
 * Makes three cuts, shifting i2 and i3 by i so they stay relative to the original string.
 */
public static String[] splitAtNestedRange(String str,int i,int i2,int i3){String[] strSplitAt=splitAt(str,i);return prependElement(getElementAt(strSplitAt,0),splitAtRange(getElementAt(strSplitAt,1),i2-i,i3-i));}
/**
 * Cuts at the first position, shifts the remaining positions by it, and splits the tail
 * recursively. ("abcdef", 1, 3) gives ["a", "bc", "def"]. A string of length one or less comes
 * back whole.
 */
public static String[] splitAtMany(String str,int... iArr){if(str==null){return new String[]{""};}if(str.length()<=1||iArr.length<=0){return new String[]{str};}if(iArr.length<=1){return splitAt(str,iArr[0]);}int i=iArr[0];int[] iArr2=new int[iArr.length - 1];for(int i2=0;i2<iArr2.length;i2++){iArr2[i2]=iArr[i2+1]-i;}String[] strSplitAt=splitAt(str,i);return prependElement(getElementAt(strSplitAt,0),splitAtMany(getElementAt(strSplitAt,1),iArr2));}
public static String[] prependElement(String element,String[] source){return concatArrays(new String[]{element},source);}
public static String[] appendElement(String[] source,String element){return concatArrays(source,new String[]{element});}
/**
 * When the other array is empty, returns one of its arguments itself rather than a copy.
 */
public static String[] concatArrays(String[] strArr,String[] strArr2){if(strArr.length<=0){return strArr2.length>0?strArr2:new String[0];}if(strArr2.length<= 0){return strArr;}int length=strArr.length+strArr2.length;String[] strArr3=new String[length];System.arraycopy(strArr,0,strArr3,0,strArr.length);System.arraycopy(strArr2,0,strArr3,strArr.length,strArr2.length);return strArr3;}
/**
 * Counts separators first to size the array, so n separators give n+1 parts and empty parts are
 * kept: "a,,b" gives ["a", "", "b"]. Null gives an empty array, and an empty string gives a
 * one-element array.
 */
public static String[] splitByChar(String str,char ch){int i;if(str==null){return new String[0];}if(str.length()<=0){return new String[]{str};}int length=1;for(i=0;i<str.length();i++){if(str.charAt(i)==ch){length++;}}if(length<=1){return new String[]{str};}String[] strArr=new String[length];StringBuilder sb=new StringBuilder(str.length());int i2=0;for(int i3=0;i3<str.length()&&i2<length;i3++){char cCharAt=str.charAt(i3);if(cCharAt==ch){strArr[i2]=sb.toString();sb.setLength(0);i2++;}else{sb.append(cCharAt);}}strArr[i2]=sb.toString();return strArr;}
}
