/*
 * Holds 159 int resource IDs, all with package byte 0x7F and type byte 0x0C, spread from
 * 0x7F0C001C to 0x7F0C0112, with no two equal. Each field is static final with a literal
 * initializer, so javac inlines its value into every class that reads it, and a changed number
 * reaches callers only after they are recompiled. The abstract modifier stops instantiation with
 * new, so the fields are read through the class name. Declaration order is by name, but numeric
 * order runs: resIdLowerX, resIdX, resIdLowerX0, resIdX0, resIdLowerX1, resIdX1, then
 * resIdLowerX2.
 */
package app.resources;

// Android resource identifiers.
public abstract class ResIdBlockG {

	/**
	 * Worked conversion: 2131492936 − 0x7F000000 (2130706432) = 786504 = 0x0C0048, so resIdA is
	 * 0x7F0C0048. resIdA through resIdZ are 26 consecutive values that start one above resIdLowerZ
	 * (0x7F0C0047).
	 */
	public static final int resIdA = 2131492936;
	/**
	 * resIdA0 through resIdZ0 form another unbroken run of 26, from 2131492988 to 2131493013,
	 * starting one past resIdLowerZ0.
	 */
	public static final int resIdA0 = 2131492988;
	/**
	 * The uppercase digit 1 series starts at 0x7F0C00B3, one above resIdLowerZ1 (0x7F0C00B2), and
	 * has no gaps through resIdO1.
	 */
	public static final int resIdA1 = 2131493043;
	public static final int resIdB = 2131492937;
	public static final int resIdB0 = 2131492989;
	public static final int resIdB1 = 2131493044;
	public static final int resIdC = 2131492938;
	public static final int resIdC0 = 2131492990;
	public static final int resIdC1 = 2131493045;
	public static final int resIdD = 2131492939;
	public static final int resIdD0 = 2131492991;
	public static final int resIdD1 = 2131493046;
	public static final int resIdE = 2131492940;
	public static final int resIdE0 = 2131492992;
	public static final int resIdE1 = 2131493047;
	public static final int resIdF = 2131492941;
	public static final int resIdF0 = 2131492993;
	public static final int resIdF1 = 2131493048;
	public static final int resIdG = 2131492942;
	public static final int resIdG0 = 2131492994;
	public static final int resIdG1 = 2131493049;
	public static final int resIdH = 2131492943;
	public static final int resIdH0 = 2131492995;
	public static final int resIdH1 = 2131493050;
	public static final int resIdI = 2131492944;
	public static final int resIdI0 = 2131492996;
	public static final int resIdI1 = 2131493051;
	public static final int resIdJ = 2131492945;
	public static final int resIdJ0 = 2131492997;
	public static final int resIdJ1 = 2131493052;
	public static final int resIdK = 2131492946;
	public static final int resIdK0 = 2131492998;
	public static final int resIdK1 = 2131493053;
	public static final int resIdL = 2131492947;
	public static final int resIdL0 = 2131492999;
	public static final int resIdL1 = 2131493054;
	public static final int resIdM = 2131492948;
	public static final int resIdM0 = 2131493000;
	public static final int resIdM1 = 2131493055;
	public static final int resIdN = 2131492949;
	public static final int resIdN0 = 2131493001;
	public static final int resIdN1 = 2131493056;
	public static final int resIdO = 2131492950;
	public static final int resIdO0 = 2131493002;
	public static final int resIdO1 = 2131493057;
	public static final int resIdP = 2131492951;
	public static final int resIdP0 = 2131493003;
	/**
	 * resIdP1 is two above resIdO1 (0x7F0C00C1 to 0x7F0C00C3), so no field here holds 0x7F0C00C2.
	 */
	public static final int resIdP1 = 2131493059;
	public static final int resIdQ = 2131492952;
	public static final int resIdQ0 = 2131493004;
	public static final int resIdQ1 = 2131493060;
	public static final int resIdR = 2131492953;
	public static final int resIdR0 = 2131493005;
	public static final int resIdR1 = 2131493061;
	public static final int resIdS = 2131492954;
	public static final int resIdS0 = 2131493006;
	public static final int resIdS1 = 2131493062;
	public static final int resIdT = 2131492955;
	public static final int resIdT0 = 2131493007;
	public static final int resIdT1 = 2131493063;
	public static final int resIdU = 2131492956;
	public static final int resIdU0 = 2131493008;
	public static final int resIdU1 = 2131493064;
	public static final int resIdV = 2131492957;
	public static final int resIdV0 = 2131493009;
	/**
	 * A step of 59 separates resIdU1 (2131493064) from resIdV1 (2131493123). Letter order sets no
	 * fixed spacing, so each ID must be read by its name, not computed from a neighbour.
	 */
	public static final int resIdV1 = 2131493123;
	public static final int resIdW = 2131492958;
	public static final int resIdW0 = 2131493010;
	public static final int resIdW1 = 2131493124;
	public static final int resIdX = 2131492959;
	public static final int resIdX0 = 2131493011;
	/**
	 * resIdX1 (0x7F0C0106) is two above resIdW1 (0x7F0C0104), and no field holds 0x7F0C0105.
	 */
	public static final int resIdX1 = 2131493126;
	public static final int resIdY = 2131492960;
	public static final int resIdY0 = 2131493012;
	public static final int resIdY1 = 2131493127;
	public static final int resIdZ = 2131492961;
	public static final int resIdZ0 = 2131493013;
	public static final int resIdZ1 = 2131493128;
	/**
	 * resIdLowerA, 2131492892 = 0x7F0C001C, is the smallest value in the class even though it is
	 * declared after every uppercase field.
	 */
	public static final int resIdLowerA = 2131492892;
	/**
	 * resIdLowerA0 through resIdLowerZ0 (2131492962 to 2131492987) fill the space between resIdZ
	 * and resIdA0, making 0x7F0C0048 to 0x7F0C0095 one unbroken block.
	 */
	public static final int resIdLowerA0 = 2131492962;
	public static final int resIdLowerA1 = 2131493014;
	/**
	 * Only the letters a, b and c have a digit 2 field. At 2131493129, 2131493137 and 2131493138
	 * these are the three largest values, and resIdLowerC2 (0x7F0C0112) is the class maximum.
	 */
	public static final int resIdLowerA2 = 2131493129;
	public static final int resIdLowerB = 2131492893;
	public static final int resIdLowerB0 = 2131492963;
	public static final int resIdLowerB1 = 2131493015;
	public static final int resIdLowerB2 = 2131493137;
	public static final int resIdLowerC = 2131492894;
	public static final int resIdLowerC0 = 2131492964;
	public static final int resIdLowerC1 = 2131493016;
	public static final int resIdLowerC2 = 2131493138;
	public static final int resIdLowerD = 2131492895;
	public static final int resIdLowerD0 = 2131492965;
	public static final int resIdLowerD1 = 2131493017;
	public static final int resIdLowerE = 2131492896;
	public static final int resIdLowerE0 = 2131492966;
	public static final int resIdLowerE1 = 2131493018;
	public static final int resIdLowerF = 2131492897;
	public static final int resIdLowerF0 = 2131492967;
	public static final int resIdLowerF1 = 2131493019;
	public static final int resIdLowerG = 2131492898;
	public static final int resIdLowerG0 = 2131492968;
	public static final int resIdLowerG1 = 2131493020;
	public static final int resIdLowerH = 2131492899;
	public static final int resIdLowerH0 = 2131492969;
	public static final int resIdLowerH1 = 2131493021;
	public static final int resIdLowerI = 2131492900;
	public static final int resIdLowerI0 = 2131492970;
	public static final int resIdLowerI1 = 2131493022;
	public static final int resIdLowerJ = 2131492901;
	public static final int resIdLowerJ0 = 2131492971;
	public static final int resIdLowerJ1 = 2131493023;
	public static final int resIdLowerK = 2131492902;
	public static final int resIdLowerK0 = 2131492972;
	public static final int resIdLowerK1 = 2131493024;
	public static final int resIdLowerL = 2131492903;
	public static final int resIdLowerL0 = 2131492973;
	public static final int resIdLowerL1 = 2131493025;
	public static final int resIdLowerM = 2131492904;
	public static final int resIdLowerM0 = 2131492974;
	public static final int resIdLowerM1 = 2131493026;
	public static final int resIdLowerN = 2131492905;
	public static final int resIdLowerN0 = 2131492975;
	/**
	 * resIdLowerN1 is four above resIdLowerM1, so the lowercase digit 1 series has two runs:
	 * 0x7F0C0096 to 0x7F0C00A2 for a to m, and 0x7F0C00A6 to 0x7F0C00B2 for n to z.
	 */
	public static final int resIdLowerN1 = 2131493030;
	public static final int resIdLowerO = 2131492906;
	public static final int resIdLowerO0 = 2131492976;
	public static final int resIdLowerO1 = 2131493031;
	public static final int resIdLowerP = 2131492907;
	public static final int resIdLowerP0 = 2131492977;
	public static final int resIdLowerP1 = 2131493032;
	public static final int resIdLowerQ = 2131492908;
	public static final int resIdLowerQ0 = 2131492978;
	public static final int resIdLowerQ1 = 2131493033;
	/**
	 * The lowercase series with no suffix breaks after resIdLowerQ (0x7F0C002C); resIdLowerR
	 * resumes at 0x7F0C003F, so no field here holds 0x7F0C002D to 0x7F0C003E.
	 */
	public static final int resIdLowerR = 2131492927;
	public static final int resIdLowerR0 = 2131492979;
	public static final int resIdLowerR1 = 2131493034;
	public static final int resIdLowerS = 2131492928;
	public static final int resIdLowerS0 = 2131492980;
	public static final int resIdLowerS1 = 2131493035;
	public static final int resIdLowerT = 2131492929;
	public static final int resIdLowerT0 = 2131492981;
	public static final int resIdLowerT1 = 2131493036;
	public static final int resIdLowerU = 2131492930;
	public static final int resIdLowerU0 = 2131492982;
	public static final int resIdLowerU1 = 2131493037;
	public static final int resIdLowerV = 2131492931;
	public static final int resIdLowerV0 = 2131492983;
	public static final int resIdLowerV1 = 2131493038;
	public static final int resIdLowerW = 2131492932;
	public static final int resIdLowerW0 = 2131492984;
	public static final int resIdLowerW1 = 2131493039;
	public static final int resIdLowerX = 2131492933;
	public static final int resIdLowerX0 = 2131492985;
	public static final int resIdLowerX1 = 2131493040;
	public static final int resIdLowerY = 2131492934;
	public static final int resIdLowerY0 = 2131492986;
	public static final int resIdLowerY1 = 2131493041;
	public static final int resIdLowerZ = 2131492935;
	public static final int resIdLowerZ0 = 2131492987;
	/**
	 * Each field is a constant expression, so any of them can appear as a case label in a switch
	 * over an int resource ID.
	 */
	public static final int resIdLowerZ1 = 2131493042;
}
