/*
 * Holds 311 int resource IDs, all with package byte 0x7F and type byte 0x11, from 0x7F110001 to
 * 0x7F110355. Each lowercase letter has a resIdLowerX field with no suffix and with digits 0 to 4.
 * Each uppercase letter has the same set, except that Z stops at resIdZ3. Values rise strictly
 * through the groups in this order: lowercase with no suffix, uppercase with no suffix, then
 * lowercase and uppercase for each digit from 0 to 4, so no two fields are equal. As constant
 * expressions, the values are inlined into callers when those are compiled.
 */
package app.resources;

// Android resource identifiers.
public abstract class ResIdBlockI {

	/**
	 * Worked conversion: 2131820659 − 0x7F000000 (2130706432) = 1114227 = 0x110073, so resIdA is
	 * 0x7F110073, with type byte 0x11 and entry 0x0073. It is exactly one above resIdLowerZ
	 * (0x7F110072), so the uppercase series with no suffix starts where the lowercase one ends.
	 */
	public static final int resIdA = 2131820659;
	/**
	 * resIdA0 (0x7F1100D2) is one above resIdLowerZ0 (0x7F1100D1). The uppercase digit 0 series
	 * runs without gaps through resIdO0, steps by two before resIdP0 and resIdQ0, and by four
	 * before resIdR0.
	 */
	public static final int resIdA0 = 2131820754;
	public static final int resIdA1 = 2131820849;
	public static final int resIdA2 = 2131820965;
	public static final int resIdA3 = 2131821204;
	public static final int resIdA4 = 2131821361;
	public static final int resIdB = 2131820660;
	public static final int resIdB0 = 2131820755;
	public static final int resIdB1 = 2131820850;
	public static final int resIdB2 = 2131820967;
	public static final int resIdB3 = 2131821205;
	public static final int resIdB4 = 2131821364;
	public static final int resIdC = 2131820661;
	public static final int resIdC0 = 2131820756;
	public static final int resIdC1 = 2131820851;
	public static final int resIdC2 = 2131820976;
	public static final int resIdC3 = 2131821206;
	public static final int resIdC4 = 2131821365;
	public static final int resIdD = 2131820662;
	public static final int resIdD0 = 2131820757;
	public static final int resIdD1 = 2131820852;
	/**
	 * resIdD2 is 47 above resIdC2 (2131820976 to 2131821023). In the uppercase digit 2 series only
	 * the step from resIdH2 to resIdI2, which is 63, is larger.
	 */
	public static final int resIdD2 = 2131821023;
	public static final int resIdD3 = 2131821207;
	public static final int resIdD4 = 2131821366;
	public static final int resIdE = 2131820663;
	public static final int resIdE0 = 2131820758;
	public static final int resIdE1 = 2131820855;
	public static final int resIdE2 = 2131821024;
	public static final int resIdE3 = 2131821220;
	public static final int resIdE4 = 2131821368;
	/**
	 * resIdF is two above resIdE (0x7F110079 against 0x7F110077), and resIdG and resIdH step by
	 * two and three. Uppercase letters here do not map to evenly spaced IDs.
	 */
	public static final int resIdF = 2131820665;
	public static final int resIdF0 = 2131820759;
	public static final int resIdF1 = 2131820857;
	public static final int resIdF2 = 2131821025;
	public static final int resIdF3 = 2131821224;
	public static final int resIdF4 = 2131821369;
	public static final int resIdG = 2131820667;
	public static final int resIdG0 = 2131820760;
	public static final int resIdG1 = 2131820859;
	public static final int resIdG2 = 2131821026;
	public static final int resIdG3 = 2131821225;
	public static final int resIdG4 = 2131821370;
	public static final int resIdH = 2131820670;
	public static final int resIdH0 = 2131820761;
	public static final int resIdH1 = 2131820861;
	public static final int resIdH2 = 2131821028;
	public static final int resIdH3 = 2131821228;
	public static final int resIdH4 = 2131821372;
	public static final int resIdI = 2131820671;
	public static final int resIdI0 = 2131820762;
	public static final int resIdI1 = 2131820864;
	public static final int resIdI2 = 2131821091;
	public static final int resIdI3 = 2131821229;
	public static final int resIdI4 = 2131821373;
	public static final int resIdJ = 2131820672;
	public static final int resIdJ0 = 2131820763;
	public static final int resIdJ1 = 2131820870;
	public static final int resIdJ2 = 2131821092;
	public static final int resIdJ3 = 2131821232;
	public static final int resIdJ4 = 2131821374;
	public static final int resIdK = 2131820673;
	public static final int resIdK0 = 2131820764;
	public static final int resIdK1 = 2131820871;
	public static final int resIdK2 = 2131821093;
	public static final int resIdK3 = 2131821233;
	public static final int resIdK4 = 2131821375;
	public static final int resIdL = 2131820674;
	public static final int resIdL0 = 2131820765;
	public static final int resIdL1 = 2131820872;
	public static final int resIdL2 = 2131821094;
	public static final int resIdL3 = 2131821234;
	public static final int resIdL4 = 2131821376;
	public static final int resIdM = 2131820675;
	public static final int resIdM0 = 2131820766;
	public static final int resIdM1 = 2131820873;
	public static final int resIdM2 = 2131821095;
	public static final int resIdM3 = 2131821236;
	public static final int resIdM4 = 2131821377;
	public static final int resIdN = 2131820676;
	public static final int resIdN0 = 2131820767;
	public static final int resIdN1 = 2131820874;
	public static final int resIdN2 = 2131821096;
	public static final int resIdN3 = 2131821238;
	public static final int resIdN4 = 2131821378;
	/**
	 * resIdO jumps from resIdN at 0x7F110084 to 0x7F11008B, leaving six entries in between that no
	 * field of this class holds.
	 */
	public static final int resIdO = 2131820683;
	public static final int resIdO0 = 2131820768;
	public static final int resIdO1 = 2131820875;
	public static final int resIdO2 = 2131821097;
	public static final int resIdO3 = 2131821243;
	public static final int resIdO4 = 2131821379;
	public static final int resIdP = 2131820684;
	public static final int resIdP0 = 2131820770;
	public static final int resIdP1 = 2131820876;
	public static final int resIdP2 = 2131821098;
	public static final int resIdP3 = 2131821246;
	public static final int resIdP4 = 2131821380;
	public static final int resIdQ = 2131820686;
	public static final int resIdQ0 = 2131820772;
	public static final int resIdQ1 = 2131820884;
	public static final int resIdQ2 = 2131821099;
	public static final int resIdQ3 = 2131821247;
	public static final int resIdQ4 = 2131821381;
	public static final int resIdR = 2131820687;
	public static final int resIdR0 = 2131820776;
	public static final int resIdR1 = 2131820886;
	public static final int resIdR2 = 2131821101;
	public static final int resIdR3 = 2131821248;
	public static final int resIdR4 = 2131821382;
	public static final int resIdS = 2131820688;
	public static final int resIdS0 = 2131820777;
	public static final int resIdS1 = 2131820887;
	public static final int resIdS2 = 2131821103;
	public static final int resIdS3 = 2131821249;
	public static final int resIdS4 = 2131821383;
	public static final int resIdT = 2131820689;
	public static final int resIdT0 = 2131820778;
	public static final int resIdT1 = 2131820889;
	public static final int resIdT2 = 2131821104;
	public static final int resIdT3 = 2131821250;
	public static final int resIdT4 = 2131821384;
	public static final int resIdU = 2131820690;
	public static final int resIdU0 = 2131820779;
	public static final int resIdU1 = 2131820890;
	public static final int resIdU2 = 2131821107;
	public static final int resIdU3 = 2131821251;
	public static final int resIdU4 = 2131821385;
	/**
	 * resIdV is eight above resIdU (2131820690 to 2131820698). resIdW and resIdX follow one step
	 * apart each, then resIdY and resIdZ step by nine and four.
	 */
	public static final int resIdV = 2131820698;
	public static final int resIdV0 = 2131820780;
	public static final int resIdV1 = 2131820893;
	public static final int resIdV2 = 2131821108;
	public static final int resIdV3 = 2131821253;
	public static final int resIdV4 = 2131821390;
	public static final int resIdW = 2131820699;
	public static final int resIdW0 = 2131820781;
	public static final int resIdW1 = 2131820894;
	public static final int resIdW2 = 2131821109;
	public static final int resIdW3 = 2131821261;
	public static final int resIdW4 = 2131821391;
	public static final int resIdX = 2131820700;
	public static final int resIdX0 = 2131820782;
	public static final int resIdX1 = 2131820895;
	public static final int resIdX2 = 2131821110;
	public static final int resIdX3 = 2131821263;
	public static final int resIdX4 = 2131821394;
	public static final int resIdY = 2131820709;
	public static final int resIdY0 = 2131820783;
	public static final int resIdY1 = 2131820896;
	public static final int resIdY2 = 2131821111;
	public static final int resIdY3 = 2131821264;
	/**
	 * resIdY4, 2131821397 = 0x7F110355, is the largest value in the class and ends the uppercase
	 * digit 4 series, which has no resIdZ4.
	 */
	public static final int resIdY4 = 2131821397;
	public static final int resIdZ = 2131820713;
	public static final int resIdZ0 = 2131820784;
	public static final int resIdZ1 = 2131820897;
	public static final int resIdZ2 = 2131821112;
	/**
	 * resIdZ3 (0x7F1102D1) closes the uppercase digit 3 series and sits exactly one below
	 * resIdLowerA4 (0x7F1102D2). Z is the only letter without a digit 4 field.
	 */
	public static final int resIdZ3 = 2131821265;
	/**
	 * resIdLowerA, 2131820545 = 0x7F110001, is the smallest value here even though it is declared
	 * after every uppercase field. Declaration order says nothing about numeric order.
	 */
	public static final int resIdLowerA = 2131820545;
	public static final int resIdLowerA0 = 2131820716;
	public static final int resIdLowerA1 = 2131820788;
	public static final int resIdLowerA2 = 2131820898;
	/**
	 * resIdLowerA3 (0x7F110239) opens the lowercase digit 3 series one above resIdZ2 (0x7F110238).
	 * resIdLowerB3 comes 15 entries later, at 0x7F110248.
	 */
	public static final int resIdLowerA3 = 2131821113;
	public static final int resIdLowerA4 = 2131821266;
	public static final int resIdLowerB = 2131820546;
	public static final int resIdLowerB0 = 2131820717;
	public static final int resIdLowerB1 = 2131820790;
	public static final int resIdLowerB2 = 2131820899;
	public static final int resIdLowerB3 = 2131821128;
	public static final int resIdLowerB4 = 2131821267;
	public static final int resIdLowerC = 2131820547;
	public static final int resIdLowerC0 = 2131820720;
	public static final int resIdLowerC1 = 2131820791;
	public static final int resIdLowerC2 = 2131820901;
	public static final int resIdLowerC3 = 2131821130;
	public static final int resIdLowerC4 = 2131821270;
	/**
	 * resIdLowerD (0x7F110005) is two above resIdLowerC (0x7F110003), so no field of this class
	 * holds 0x7F110004.
	 */
	public static final int resIdLowerD = 2131820549;
	public static final int resIdLowerD0 = 2131820721;
	public static final int resIdLowerD1 = 2131820792;
	public static final int resIdLowerD2 = 2131820902;
	public static final int resIdLowerD3 = 2131821133;
	public static final int resIdLowerD4 = 2131821271;
	public static final int resIdLowerE = 2131820550;
	public static final int resIdLowerE0 = 2131820722;
	public static final int resIdLowerE1 = 2131820793;
	public static final int resIdLowerE2 = 2131820903;
	public static final int resIdLowerE3 = 2131821140;
	public static final int resIdLowerE4 = 2131821272;
	public static final int resIdLowerF = 2131820551;
	public static final int resIdLowerF0 = 2131820723;
	public static final int resIdLowerF1 = 2131820794;
	public static final int resIdLowerF2 = 2131820912;
	public static final int resIdLowerF3 = 2131821141;
	public static final int resIdLowerF4 = 2131821273;
	/**
	 * resIdLowerG is 28 above resIdLowerF (2131820551 to 2131820579), so entries 0x7F110008
	 * through 0x7F110022 lie between them and no field here holds them.
	 */
	public static final int resIdLowerG = 2131820579;
	public static final int resIdLowerG0 = 2131820724;
	public static final int resIdLowerG1 = 2131820795;
	public static final int resIdLowerG2 = 2131820913;
	public static final int resIdLowerG3 = 2131821147;
	public static final int resIdLowerG4 = 2131821274;
	public static final int resIdLowerH = 2131820582;
	public static final int resIdLowerH0 = 2131820725;
	public static final int resIdLowerH1 = 2131820796;
	public static final int resIdLowerH2 = 2131820923;
	public static final int resIdLowerH3 = 2131821153;
	public static final int resIdLowerH4 = 2131821278;
	public static final int resIdLowerI = 2131820586;
	public static final int resIdLowerI0 = 2131820726;
	public static final int resIdLowerI1 = 2131820797;
	public static final int resIdLowerI2 = 2131820926;
	public static final int resIdLowerI3 = 2131821154;
	/**
	 * resIdLowerI4 is 43 above resIdLowerH4 (0x7F1102DE to 0x7F110309), the widest step in the
	 * lowercase digit 4 series. Every other step in that series is between one and seven.
	 */
	public static final int resIdLowerI4 = 2131821321;
	public static final int resIdLowerJ = 2131820587;
	public static final int resIdLowerJ0 = 2131820727;
	public static final int resIdLowerJ1 = 2131820798;
	public static final int resIdLowerJ2 = 2131820927;
	public static final int resIdLowerJ3 = 2131821157;
	public static final int resIdLowerJ4 = 2131821322;
	public static final int resIdLowerK = 2131820590;
	public static final int resIdLowerK0 = 2131820731;
	public static final int resIdLowerK1 = 2131820799;
	public static final int resIdLowerK2 = 2131820929;
	public static final int resIdLowerK3 = 2131821170;
	public static final int resIdLowerK4 = 2131821323;
	public static final int resIdLowerL = 2131820594;
	public static final int resIdLowerL0 = 2131820734;
	public static final int resIdLowerL1 = 2131820800;
	public static final int resIdLowerL2 = 2131820930;
	public static final int resIdLowerL3 = 2131821174;
	public static final int resIdLowerL4 = 2131821325;
	/**
	 * resIdLowerM is 31 above resIdLowerL (2131820594 to 2131820625). No two values in this class
	 * are equal, so any of these fields can share one switch as case labels without a
	 * duplicate-label compile error.
	 */
	public static final int resIdLowerM = 2131820625;
	public static final int resIdLowerM0 = 2131820735;
	public static final int resIdLowerM1 = 2131820804;
	public static final int resIdLowerM2 = 2131820931;
	public static final int resIdLowerM3 = 2131821175;
	public static final int resIdLowerM4 = 2131821330;
	public static final int resIdLowerN = 2131820626;
	public static final int resIdLowerN0 = 2131820736;
	public static final int resIdLowerN1 = 2131820805;
	public static final int resIdLowerN2 = 2131820933;
	public static final int resIdLowerN3 = 2131821178;
	public static final int resIdLowerN4 = 2131821332;
	public static final int resIdLowerO = 2131820631;
	public static final int resIdLowerO0 = 2131820737;
	public static final int resIdLowerO1 = 2131820806;
	public static final int resIdLowerO2 = 2131820940;
	public static final int resIdLowerO3 = 2131821181;
	public static final int resIdLowerO4 = 2131821333;
	public static final int resIdLowerP = 2131820632;
	public static final int resIdLowerP0 = 2131820739;
	public static final int resIdLowerP1 = 2131820807;
	public static final int resIdLowerP2 = 2131820943;
	public static final int resIdLowerP3 = 2131821182;
	public static final int resIdLowerP4 = 2131821336;
	public static final int resIdLowerQ = 2131820635;
	public static final int resIdLowerQ0 = 2131820740;
	public static final int resIdLowerQ1 = 2131820808;
	public static final int resIdLowerQ2 = 2131820945;
	public static final int resIdLowerQ3 = 2131821184;
	public static final int resIdLowerQ4 = 2131821337;
	public static final int resIdLowerR = 2131820636;
	public static final int resIdLowerR0 = 2131820742;
	public static final int resIdLowerR1 = 2131820810;
	public static final int resIdLowerR2 = 2131820946;
	public static final int resIdLowerR3 = 2131821187;
	public static final int resIdLowerR4 = 2131821338;
	public static final int resIdLowerS = 2131820637;
	public static final int resIdLowerS0 = 2131820743;
	public static final int resIdLowerS1 = 2131820812;
	public static final int resIdLowerS2 = 2131820949;
	public static final int resIdLowerS3 = 2131821189;
	public static final int resIdLowerS4 = 2131821339;
	public static final int resIdLowerT = 2131820639;
	public static final int resIdLowerT0 = 2131820746;
	/**
	 * resIdLowerT1 is 27 above resIdLowerS1 (0x7F11010C to 0x7F110127). resIdLowerA1 through
	 * resIdLowerS1 are at most four apart.
	 */
	public static final int resIdLowerT1 = 2131820839;
	public static final int resIdLowerT2 = 2131820950;
	public static final int resIdLowerT3 = 2131821190;
	public static final int resIdLowerT4 = 2131821340;
	public static final int resIdLowerU = 2131820640;
	public static final int resIdLowerU0 = 2131820747;
	public static final int resIdLowerU1 = 2131820842;
	public static final int resIdLowerU2 = 2131820951;
	public static final int resIdLowerU3 = 2131821192;
	public static final int resIdLowerU4 = 2131821341;
	public static final int resIdLowerV = 2131820641;
	public static final int resIdLowerV0 = 2131820748;
	public static final int resIdLowerV1 = 2131820843;
	public static final int resIdLowerV2 = 2131820953;
	public static final int resIdLowerV3 = 2131821193;
	public static final int resIdLowerV4 = 2131821342;
	public static final int resIdLowerW = 2131820642;
	public static final int resIdLowerW0 = 2131820749;
	public static final int resIdLowerW1 = 2131820844;
	public static final int resIdLowerW2 = 2131820954;
	public static final int resIdLowerW3 = 2131821196;
	public static final int resIdLowerW4 = 2131821343;
	public static final int resIdLowerX = 2131820652;
	public static final int resIdLowerX0 = 2131820751;
	public static final int resIdLowerX1 = 2131820846;
	public static final int resIdLowerX2 = 2131820958;
	public static final int resIdLowerX3 = 2131821197;
	public static final int resIdLowerX4 = 2131821346;
	public static final int resIdLowerY = 2131820653;
	public static final int resIdLowerY0 = 2131820752;
	public static final int resIdLowerY1 = 2131820847;
	public static final int resIdLowerY2 = 2131820961;
	public static final int resIdLowerY3 = 2131821198;
	/**
	 * resIdLowerY4 is seven above resIdLowerX4 (2131821346 to 2131821353), the second widest step
	 * in the lowercase digit 4 series after the step into resIdLowerI4.
	 */
	public static final int resIdLowerY4 = 2131821353;
	public static final int resIdLowerZ = 2131820658;
	public static final int resIdLowerZ0 = 2131820753;
	public static final int resIdLowerZ1 = 2131820848;
	public static final int resIdLowerZ2 = 2131820964;
	public static final int resIdLowerZ3 = 2131821203;
	/**
	 * resIdLowerZ4 (0x7F11032C) is the largest lowercase value. The next value above it is resIdA4
	 * at 0x7F110331, five entries on, which begins the last uppercase digit 4 series that ends at
	 * resIdY4.
	 */
	public static final int resIdLowerZ4 = 2131821356;
}
