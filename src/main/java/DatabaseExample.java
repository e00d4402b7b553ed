/**
 * Shows the table API end to end. It creates a PEOPLE table, inserts one row from a text of
 * name=value pairs and three more by refilling one JCRow, renames the row whose first name
 * matches, then prints the names of rows with a birth year below 1974.
 */
class DatabaseExample {
  public static void main(String args[]) {
    JCTable table=new JCTable("PEOPLE");

    table.insert("FIRST_NAME=Anna LAST_NAME=Berg YEAR_OF_BIRTH=1973 HEIGHT=5.92");

    JCRow row=new JCRow(table);

    row.setString("FIRST_NAME","Tom"  );
    row.setString("LAST_NAME" ,"Varley");
    row.setInt   ("YEAR_OF_BIRTH",1973);

    table.insert(row);

    row.setString("FIRST_NAME","Lena"     );
    row.setString("LAST_NAME" ,"Ostrova");
    row.setInt   ("YEAR_OF_BIRTH",1954);

    table.insert(row);

    row.setString("FIRST_NAME","Paul");
    row.setString("LAST_NAME" ,"Varley");
    row.setInt   ("YEAR_OF_BIRTH",1974);

    table.insert(row);

    // rename a row selected by its first name
    table.update("FIRST_NAME","Sam",
                 "FIRST_NAME","=","Tom");

    JCRow[] row2=table.select("YEAR_OF_BIRTH","<",1974);
    for(int i=0; i<row2.length; i++) {
      System.out.println(row2[i].getString("FIRST_NAME")+" "+
                         row2[i].getString("LAST_NAME"));
    }
  }
}
