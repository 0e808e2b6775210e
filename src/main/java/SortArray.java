/*
 * Reorders lists: putFirst moves matching elements to the front, and alphaSort orders objects by
 * their toString text with a case-insensitive quicksort built on the two comparison helpers.
 */
import java.util.ArrayList;

/**
 * Sorting methods for lists of elements.
 */
final class SortArray {
  
  /**
   * Moves every element with the given identity to the front of the list.
   * @param List is an ArrayList of elements
   * @param ID is the identity (a String) of one element of the List
   */
  public static void putFirst(ArrayList<Element> List, String ID)
  {
    for (int i = 0; i < List.size(); i++) {
        Element help = List.get(i);
        // Removing index i and inserting at 0 shifts only earlier items right, so index i+1 still
        // holds the next unvisited item; matches end up at the front in reverse order of
        // discovery.
        if ( help.getIdentity().equals(ID) ) {
          List.remove(help);
          List.add(0, help);
        }
    }
  }
  
  public static void alphaSort(ArrayList<Object> List)
  {
    quicksort(List, 0, List.size()-1);
  }
  
  private static void swap(ArrayList<Object> List, int a, int b)
  {
    Object h1 = List.get(a), h2 = List.get(b);
    List.remove(h2); List.add(a,h2);
    List.remove(h1); List.add(b,h1);
  }
  
  public static boolean AsmallereqB(String a, String b)
  {
    // Compares lower-cased char codes position by position; if one string is a prefix of the
    // other, the shorter counts as smaller, so "Ab" against "abc" gives true, and equal strings
    // also give true.
    char[] A = a.toLowerCase().toCharArray(), B = b.toLowerCase().toCharArray();
    int length = A.length;
    if (B.length < length) length = B.length;
    for (int i = 0; i < length; i++) {
      if (A[i] < B[i]) return true;
      else if (A[i] > B[i]) return false;
      else continue;
    }
    if (A.length == B.length) return true;
    else if (A.length > B.length) return false;
    else return true;
  }
  
  /**
   * Mirror of AsmallereqB: "abd" against "ABC" gives true because 'd' is above 'c'.
   */
  public static boolean AbiggereqB(String a, String b)
  {
    char[] A = a.toLowerCase().toCharArray(), B = b.toLowerCase().toCharArray();
    int length = A.length;
    if (B.length < length) length = B.length;
    for (int i = 0; i < length; i++) {
      if (A[i] > B[i]) return true;
      else if (A[i] < B[i]) return false;
      else continue;
    }
    if (A.length == B.length) return true;
    else if (A.length < B.length) return false;
    else return true;
  }
  
  private static void quicksort(ArrayList<Object> List, int left, int right)
  {
    if (List.size() < 2) return;
    if (left >= right) return;
    // The last item of the range is the pivot; hl scans up past items not above it, hr scans down
    // past items not below it, and out-of-place pairs are swapped.
    String HK = List.get(right).toString();

    int hl = left, hr = right - 1;
    while (hl <= hr) {
      String a = List.get(hl).toString();
      while ( (hl <= hr) && (AsmallereqB(a,HK)) ) {
        hl++;
        if (hr < List.size()) a = List.get(hl).toString();
      }
      String b = List.get(hr).toString();
      while ( (hr >= hl) && (AbiggereqB(b,HK)) ) {
        hr--;
        if (hr > -1) b = List.get(hr).toString();
      }
      if (hl < hr) swap(List,hl,hr);
    }
    // Puts the pivot at hl, splitting the range into the two parts sorted next.
    swap(List,hl,right);
    quicksort(List,left,hl-1);
    quicksort(List,hl+1,right);
  }
}
