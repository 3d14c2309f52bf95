/*
 * Scores how alike two strings are, ignoring case, from 0.0 to 1.0. The score is based on a
 * Levenshtein distance computed with a single array row.
 */
package com.nordefen.kuissurveifamily100;

public class Similarity {

	// 1 dikurangi jarak edit (Levenshtein) dibagi panjang string terpanjang, tanpa membedakan huruf besar
	public static double similarity(String s1, String s2) {
		String longer = s1.toLowerCase(), shorter = s2.toLowerCase();
		if (longer.length() < shorter.length()) {
			String t = longer;
			longer = shorter;
			shorter = t;
		}
		// Both strings empty: returning 1.0 here avoids dividing by zero.
		if (longer.length() == 0) {
			return 1.0;
		}
		// "kitten" vs "sitting": distance 3, longer length 7, so (7 - 3) / 7 ≈ 0.571; the distance
		// never exceeds the longer length, so the result is never negative.
		return (longer.length() - editDistance(longer, shorter))
				/ (double) longer.length();
	}

	private static int editDistance(String s1, String s2) {
		int[] costs = new int[s2.length() + 1];
		for (int j = 0; j <= s2.length(); j++) {
			costs[j] = j;
		}
		// costs[j] holds the distance from the first i characters of s1 to the first j of s2, and
		// last keeps the previous row's diagonal before it is overwritten.
		for (int i = 1; i <= s1.length(); i++) {
			int last = costs[0];
			costs[0] = i;
			for (int j = 1; j <= s2.length(); j++) {
				int upper = costs[j];
				int cost = s1.charAt(i - 1) == s2.charAt(j - 1) ? 0 : 1;
				costs[j] = Math.min(Math.min(costs[j - 1], upper) + 1, last + cost);
				last = upper;
			}
		}
		return costs[s2.length()];
	}
}
