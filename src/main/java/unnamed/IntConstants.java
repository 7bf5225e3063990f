/*
 * Groups int constants whose names repeat their own values: CODE_ values in 71–77, 80–86, 123 and
 * 131–136, and VALUE_ values from 1 to 105. As interface fields they are implicitly public static
 * final compile-time constants, so users inline them and must be rebuilt if a value changes.
 */
package unnamed;

public interface IntConstants {
    int CODE_71 = 71;

    int CODE_72 = 72;

    int CODE_73 = 73;

    int CODE_74 = 74;

    int CODE_75 = 75;

    int CODE_76 = 76;

    int CODE_77 = 77;

    int CODE_80 = 80;

    int CODE_81 = 81;

    int CODE_82 = 82;

    int CODE_83 = 83;

    int CODE_84 = 84;

    int CODE_85 = 85;

    int CODE_86 = 86;

    int CODE_123 = 123;


    int CODE_131 = 131;

    int CODE_132 = 132;

    int CODE_133 = 133;

    int CODE_134 = 134;

    int CODE_135 = 135;

    int CODE_136 = 136;

    int VALUE_1 = 1;

    int VALUE_4 = 4;

    int VALUE_6 = 6;

    int VALUE_7 = 7;

    int VALUE_9 = 9;

    int VALUE_10 = 10;

    int VALUE_11 = 11;

    int VALUE_12 = 12;

    int VALUE_15 = 15;

    int VALUE_16 = 16;

    int VALUE_17 = 17;

    int VALUE_22 = 22;

    int VALUE_18 = 18;

    int VALUE_20 = 20;

    int VALUE_31 = 31;

    int VALUE_32 = 32;

    int VALUE_33 = 33;

    int VALUE_34 = 34;

    int VALUE_35 = 35;

    int VALUE_36 = 36;

    int VALUE_37 = 37;

    int VALUE_100 = 100;

    int VALUE_101 = 101;

    int VALUE_102 = 102;

    int VALUE_103 = 103;

    int VALUE_105 = 105;

}
