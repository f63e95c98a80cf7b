package com.bradaza.ucr;

public class d_2 {
}
